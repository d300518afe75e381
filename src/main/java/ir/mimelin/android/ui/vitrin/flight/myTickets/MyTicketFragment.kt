/*
 * Lists the user's flight tickets and leads to the next refund step. setUp attaches the presenter
 * and asks for the tickets. showTickets fills the list and shows a note when there are none.
 * Tapping a ticket navigates on with its identifier, and the presenter is released when the view
 * goes.
 */
package ir.mimelin.android.ui.vitrin.flight.myTickets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.view.ext.PriceFormatter
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.ui.vitrin.flight.TextRowAdapter
import javax.inject.Inject
import myticket.MyTicketPresenter
import myticket.MyTicketView

/**
 * The user's flight tickets, first step of the refund: a tap on a ticket lists its passengers.
 */
@AndroidEntryPoint
class MyTicketFragment : Hilt_MyTicketFragment(), MyTicketView {

    @Inject
    lateinit var presenter: MyTicketPresenter<MyTicketView>

    private lateinit var emptyView: TextView

    /**
     * Each row joins the description, date and formatted price that are not null, one per line; a
     * ticket with none of them shows an empty row.
     */
    private val adapter = TextRowAdapter<Transaction>(
        text = { ticket ->
            listOfNotNull(ticket.persianDescription, ticket.date, ticket.price?.let { PriceFormatter.format(it) })
                .joinToString("\n")
        },
        onClick = { ticket ->
            ticket.identifier?.let {
                // Only tickets with an identifier get here; the passenger list reads it back under
                // the key "identifier".
                findNavController().navigate(R.id.action_myTicketFragment_to_listOfPersonFragment, bundleOf("identifier" to it))
            }
        }
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val padding = (16 * resources.displayMetrics.density).toInt()
        return FrameLayout(context).apply {
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            addView(RecyclerView(context).apply {
                layoutManager = LinearLayoutManager(context)
                adapter = this@MyTicketFragment.adapter
            })
            // Kept in a field because showTickets toggles it. It starts hidden, so no empty note
            // shows before the first answer.
            emptyView = TextView(context).apply {
                setPadding(padding, padding, padding, padding)
                setText(R.string.my_tickets_empty)
                visibility = View.GONE
            }
            addView(emptyView)
        }
    }

    override fun setUp(view: View) {
        presenter.attach(this)
        presenter.loadTickets()
    }

    override fun onDestroyView() {
        presenter.release()
        super.onDestroyView()
    }

    override fun showTickets(tickets: List<Transaction>) {
        adapter.setItems(tickets)
        emptyView.visibility = if (tickets.isEmpty()) View.VISIBLE else View.GONE
    }
}
