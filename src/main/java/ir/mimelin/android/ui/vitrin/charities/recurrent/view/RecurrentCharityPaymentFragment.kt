/*
 * Shows the user's monthly donations as one-line rows built in code. setUp starts collecting the
 * view model's page flow while resumed, then asks it to load. Each emitted page replaces the
 * contents of payments, which the adapter reads directly. A null page clears the rows without
 * showing the empty note.
 */
package ir.mimelin.android.ui.vitrin.charities.recurrent.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.view.ext.PriceFormatter
import charity.RecurrentPaymentsResponse
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import ir.mimelin.android.ui.vitrin.charities.viewModel.CharityViewModel
import kotlinx.coroutines.flow.collectLatest
import ui.base.Navigator

/**
 * The user's monthly donations: the charity and the amount of each, or a note when there are none.
 */
@AndroidEntryPoint
class RecurrentCharityPaymentFragment : Hilt_RecurrentCharityPaymentFragment(), Navigator {

    private val viewModel: CharityViewModel by viewModels()

    /**
     * Owned by the fragment and read by PaymentAdapter. It is replaced in full on every page and
     * is never appended to.
     */
    private val payments = ArrayList<RecurrentPaymentsResponse.Payment>()
    private lateinit var emptyView: TextView
    private lateinit var list: RecyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val padding = (16 * resources.displayMetrics.density).toInt()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            addView(Toolbar(context).apply {
                setTitle(R.string.recurrent_charity_payments)
                setNavigationIcon(R.drawable.ic_nav_back)
                setNavigationOnClickListener { findNavController().popBackStack() }
            })
            emptyView = TextView(context).apply {
                setPadding(padding, padding, padding, padding)
                setText(R.string.recurrent_charity_payments_empty)
                visibility = View.GONE
            }
            addView(emptyView)
            list = RecyclerView(context).apply {
                layoutManager = LinearLayoutManager(context)
                adapter = PaymentAdapter()
            }
            addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }

    override fun setUp(view: View) {
        viewModel.setNavigator(this)
        // page is a StateFlow, so the collector first receives its current value, which is null
        // until a load has finished.
        lifecycleScope.launchWhenResumed {
            viewModel.page.collectLatest { page ->
                payments.clear()
                page?.let { payments.addAll(it) }
                // Refreshes the whole list, so every row is rebound on each page instead of being
                // diffed.
                list.adapter?.notifyDataSetChanged()
                // Null means not loaded yet and keeps the note hidden. Only a loaded empty page
                // shows it: [] shows the note, while null or one payment hides it.
                emptyView.visibility = if (page != null && page.isEmpty()) View.VISIBLE else View.GONE
            }
        }
        // The result arrives through page, not as a return value.
        viewModel.loadRecurrentPayments()
    }

    /**
     * An inner class, so it can read payments and call the fragment's getString.
     */
    private inner class PaymentAdapter : RecyclerView.Adapter<PaymentAdapter.Holder>() {
        inner class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            /**
             * Each row gets 16 dp of padding, computed from the parent's density.
             */
            val padding = (16 * parent.resources.displayMetrics.density).toInt()
            return Holder(TextView(parent.context).apply {
                setPadding(padding, padding, padding, padding)
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            })
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val payment = payments[position]
            // The label falls back from title to charityId to an empty string, and a missing
            // amount is formatted as 0.
            holder.text.text = getString(
                R.string.recurrent_charity_payment_row,
                payment.title ?: payment.charityId.orEmpty(),
                PriceFormatter.format(payment.amount ?: 0)
            )
        }

        override fun getItemCount(): Int = payments.size
    }
}
