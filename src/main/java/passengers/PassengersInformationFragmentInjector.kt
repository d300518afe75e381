/*
 * Sets PassengersInformationFragment's presenter field to the booking presenter, typed on
 * PassengersInformationView, from outside the fragment.
 */
package passengers

import ir.mimelin.android.ui.vitrin.flight.passengers.PassengersInformationFragment

/** Sets the injected fields of PassengersInformationFragment. */
object PassengersInformationFragmentInjector {
    @JvmStatic
    fun injectPresenter(fragment: PassengersInformationFragment, presenter: PassengersInformationPresenter<PassengersInformationView>) {
        fragment.presenter = presenter
    }
}
