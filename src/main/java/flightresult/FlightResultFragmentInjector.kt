/*
 * Static setter, callable from Java, that stores a FlightResultPresenter in a
 * FlightResultFragment's presenter field.
 */
package flightresult

import ir.mimelin.android.ui.vitrin.flight.result.FlightResultFragment

/** Sets the injected fields of FlightResultFragment. */
object FlightResultFragmentInjector {
    @JvmStatic
    fun injectPresenter(fragment: FlightResultFragment, presenter: FlightResultPresenter<FlightResultView>) {
        fragment.presenter = presenter
    }
}
