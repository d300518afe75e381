/*
 * Hands MyTicketFragment its ticket presenter by setting the fragment's presenter field from
 * outside.
 */
package myticket

import ir.mimelin.android.ui.vitrin.flight.myTickets.MyTicketFragment

/** Sets the injected fields of MyTicketFragment. */
object MyTicketFragmentInjector {
    @JvmStatic
    fun injectPresenter(fragment: MyTicketFragment, presenter: MyTicketPresenter<MyTicketView>) {
        fragment.presenter = presenter
    }
}
