/*
 * The screen is built in code: a RecyclerView on a TextRowAdapter of Transaction, with an
 * empty-state text in the same FrameLayout. Once the view exists it calls showMyInsurance(this) on
 * the presenter of bimeBazaarActivity(), and showInsurances fills the list. A row tap reaches
 * submitTransaction only for an order that is not paid and has an identifier.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.myinsurance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.view.ext.PriceFormatter
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.ui.vitrin.flight.TextRowAdapter
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty.BaseFragment

/**
 * The user's insurance orders; tapping an unpaid one opens its payment.
 */
class MyInsuranceFragment : BaseFragment() {

    private lateinit var emptyView: TextView

    /**
     * Row text joins description, date and formatted price with newlines, leaving out nulls; e.g.
     * a null date gives two lines. A null status counts as unpaid.
     */
    private val adapter = TextRowAdapter<Transaction>(
        text = { order ->
            listOfNotNull(order.persianDescription, order.date, order.price?.let { PriceFormatter.format(it) })
                .joinToString("\n")
        },
        onClick = { order ->
            val identifier = order.identifier
            if (order.status?.isPaid != true && identifier != null) bimeBazaarActivity().submitTransaction(identifier)
        }
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // 16dp in pixels, e.g. 48 at density 3.0.
        val padding = (16 * resources.displayMetrics.density).toInt()
        return FrameLayout(context).apply {
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            addView(RecyclerView(context).apply {
                layoutManager = LinearLayoutManager(context)
                adapter = this@MyInsuranceFragment.adapter
            })
            emptyView = TextView(context).apply {
                setPadding(padding, padding, padding, padding)
                setText(R.string.my_insurances_empty)
                visibility = View.GONE
            }
            addView(emptyView)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bimeBazaarActivity().presenter.showMyInsurance(this)
    }

    fun showInsurances(insurances: List<Transaction>) {
        // Without a view nothing changes; emptyView is only set once onCreateView has run.
        if (view == null) return
        adapter.setItems(insurances)
        emptyView.visibility = if (insurances.isEmpty()) View.VISIBLE else View.GONE
    }
}
