/*
 * Lists the passengers of one ticket for the refund flow. setUp attaches the presenter and asks it
 * for the passengers of the identifier from the arguments, and showPassengers fills the list.
 * Tapping a passenger navigates on with the identifier and that passenger, packed by ReasonArgs.
 */
package ir.mimelin.android.ui.vitrin.flight.refund.list_of_person

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import flight.TicketPassenger
import ir.mimelin.android.R
import ir.mimelin.android.ui.vitrin.flight.TextRowAdapter
import javax.inject.Inject
import listofperson.ListOfPersonPresenter
import listofperson.ListOfPersonView
import reason.ReasonArgs

/**
 * The passengers of one ticket (argument identifier); a tap on a passenger goes on to the refund
 * reason for that passenger.
 */
@AndroidEntryPoint
class ListOfPersonFragment : Hilt_ListOfPersonFragment(), ListOfPersonView {

    @Inject
    lateinit var presenter: ListOfPersonPresenter<ListOfPersonView>

    /**
     * A missing argument becomes an empty identifier, which is still sent to the presenter and
     * passed on.
     */
    private val identifier: String by lazy { requireArguments().getString("identifier").orEmpty() }

    /**
     * A row shows the Persian names present, or else the national code, or nothing when all three
     * are missing.
     */
    private val adapter = TextRowAdapter<TicketPassenger>(
        text = { listOfNotNull(it.nameFa, it.familyNameFa).joinToString(" ").ifEmpty { it.nationalCode.orEmpty() } },
        onClick = { passenger ->
            findNavController().navigate(
                R.id.action_listOfPersonFragment_to_reasonFragment,
                ReasonArgs(identifier, passenger).toBundle()
            )
        }
    )

    /**
     * The whole view is the list; it has no empty or loading state of its own.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(requireContext()).apply {
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            layoutManager = LinearLayoutManager(context)
            adapter = this@ListOfPersonFragment.adapter
        }

    override fun setUp(view: View) {
        presenter.attach(this)
        presenter.loadPassengers(identifier)
    }

    override fun onDestroyView() {
        presenter.release()
        super.onDestroyView()
    }

    override fun showPassengers(passengers: List<TicketPassenger>) = adapter.setItems(passengers)
}
