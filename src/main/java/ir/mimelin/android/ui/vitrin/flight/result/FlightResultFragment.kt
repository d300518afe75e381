/*
 * Lists the flights the presenter finds for the search passed in the arguments, in a right-to-left
 * list, with a message when nothing is found. setUp attaches the presenter and starts the search,
 * and the presenter answers through showFlights. That method wraps each flight together with the
 * search info for the adapter. A tap on a flight is handed to the hosting FlightActivity, and
 * onDestroyView releases the presenter.
 */
package ir.mimelin.android.ui.vitrin.flight.result

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.widgets.InquiryAdapter
import dagger.hilt.android.AndroidEntryPoint
import flight.FlightSearchInfo
import flightresult.FlightResultPresenter
import flightresult.FlightResultView
import flights.Flight
import ir.mimelin.android.R
import ir.mimelin.android.ui.vitrin.flight.FlightActivity
import javax.inject.Inject

/**
 * The flights found for the search in argument "info"; buying one goes on to its passengers.
 */
@AndroidEntryPoint
class FlightResultFragment : Hilt_FlightResultFragment(), FlightResultView {

    @Inject
    lateinit var presenter: FlightResultPresenter<FlightResultView>

    /**
     * Read on first use, so the arguments must already hold it, as newInstance sets them; a
     * missing value makes the cast throw.
     */
    private val info: FlightSearchInfo by lazy { requireArguments().getSerializable("info") as FlightSearchInfo }

    private lateinit var emptyView: TextView

    /**
     * A tap on an item that is not a flight, or one made while the host is not a FlightActivity,
     * does nothing.
     */
    private val adapter = InquiryAdapter(ArrayList()) { item ->
        if (item is InquiryAdapter.InquiryItem.FlightInquiry) (activity as? FlightActivity)?.onFlightSelected(item.item)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // Sixteen density-independent pixels turned into pixels: on a screen of density 2 this is
        // 32.
        val padding = (16 * resources.displayMetrics.density).toInt()
        return FrameLayout(context).apply {
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            addView(RecyclerView(context).apply {
                layoutManager = LinearLayoutManager(context)
                this@FlightResultFragment.adapter.attachRecyclerView(this)
            })
            emptyView = TextView(context).apply {
                setPadding(padding, padding, padding, padding)
                setText(R.string.flight_search_empty)
                visibility = View.GONE
            }
            addView(emptyView)
        }
    }

    override fun setUp(view: View) {
        presenter.attach(this)
        presenter.search(info)
    }

    override fun onDestroyView() {
        // Paired with the attach in setUp, which runs once per created view.
        presenter.release()
        super.onDestroyView()
    }

    override fun showFlights(flights: List<Flight>) {
        adapter.setItems(flights.map { InquiryAdapter.InquiryItem.FlightInquiry(it, info) })
        // The message shows only for an empty result and is hidden again when a later result has
        // flights.
        emptyView.visibility = if (flights.isEmpty()) View.VISIBLE else View.GONE
    }

    companion object {
        fun newInstance(info: FlightSearchInfo) = FlightResultFragment().apply {
            arguments = Bundle().apply { putSerializable("info", info) }
        }
    }
}
