/*
 * Hands a ListOfPersonPresenter to a ListOfPersonFragment by assigning the fragment's presenter
 * field.
 */
package listofperson

import ir.mimelin.android.ui.vitrin.flight.refund.list_of_person.ListOfPersonFragment

/** Sets the injected fields of ListOfPersonFragment. */
object ListOfPersonFragmentInjector {
    /**
     * Java callers can call this as a plain static method.
     */
    @JvmStatic
    fun injectPresenter(fragment: ListOfPersonFragment, presenter: ListOfPersonPresenter<ListOfPersonView>) {
        fragment.presenter = presenter
    }
}
