package app.ui.widgets

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import billing.BillInfo
import billing.BillItem
import billing.BillRecord
import flight.FlightSearchInfo
import flights.Flight
import inquiry.InternetPackagesResponse
import ir.mimelin.android.widget.InquiryItemView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Inquiry results (bills, phone bills, internet packages, flights), one [InquiryItemView] each. A
 * tap on an item's buy button goes to [onItemClick]; while [loadingState] is true that button
 * shows a spinner.
 */
class InquiryAdapter(
    private val items: MutableList<InquiryItem>,
    private val onItemClick: (InquiryItem) -> Unit
) : RecyclerView.Adapter<InquiryAdapter.ViewHolder>() {

    /** True while the last tapped item's purchase is being prepared. */
    val loadingState = MutableStateFlow(false)

    private var clickedPosition = RecyclerView.NO_POSITION
    private var scope: CoroutineScope? = null

    fun attachRecyclerView(recyclerView: RecyclerView) {
        recyclerView.adapter = this
    }

    fun setItems(newItems: List<InquiryItem>) {
        items.clear()
        items.addAll(newItems)
        clickedPosition = RecyclerView.NO_POSITION
        notifyDataSetChanged()
    }

    fun addItems(newItems: List<InquiryItem>) {
        val start = items.size
        items.addAll(newItems)
        notifyItemRangeInserted(start, newItems.size)
    }

    fun clearItems() = setItems(emptyList())

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(InquiryItemView(parent.context, parent as RecyclerView).apply {
            layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        })

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.view.inquiryModels = items[position]
        holder.view.setBuyLoading(loadingState.value && position == clickedPosition)
        holder.view.setOnBuyButtonClick { item ->
            clickedPosition = holder.bindingAdapterPosition
            onItemClick(item)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        scope = CoroutineScope(SupervisorJob() + Dispatchers.Main).apply {
            launch {
                loadingState.collect {
                    if (clickedPosition != RecyclerView.NO_POSITION) notifyItemChanged(clickedPosition)
                }
            }
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        scope?.cancel()
        scope = null
    }

    class ViewHolder(val view: InquiryItemView) : RecyclerView.ViewHolder(view)

    /** One inquiry result; [isExpanded] is whether its details are open. */
    sealed class InquiryItem {
        var isExpanded: Boolean = false

        /** A mobile phone bill. */
        class PhoneInquiryModel(val record: BillRecord) : InquiryItem()

        /** A landline bill. */
        class TelephoneInquiryModel(val record: BillRecord) : InquiryItem()

        /** A utility bill found by its bill id. */
        class BillEntryInquiry(val item: BillItem) : InquiryItem()

        /** A utility bill's summary. */
        class BillSummaryInquiry(val item: BillItem) : InquiryItem()

        /** A utility bill. */
        open class BillItemInquiry(val item: BillItem) : InquiryItem()

        /** A water, an electricity and a gas bill, as the batch inquiry lists them. */
        class WaterInquiryModel(item: BillItem) : BillItemInquiry(item)
        class ElectricityInquiryModel(item: BillItem) : BillItemInquiry(item)
        class GasInquiryModel(item: BillItem) : BillItemInquiry(item)

        /** A traffic-ticket or barcode bill. */
        class BillInquiryModel(val item: BillInfo) : InquiryItem()

        /** A bill the server answered with, by its type code. */
        class ResponseInquiry(val item: BillInfo) : InquiryItem()

        /** An internet package of the operator with [operatorCode]. */
        class CategoryInquiry(val item: InternetPackagesResponse.Package, val operatorCode: String? = null) : InquiryItem()

        /** A flight found by the search [request]. */
        class FlightInquiry(val item: Flight, val request: FlightSearchInfo) : InquiryItem()
    }

    /** A tapped bill as the bill screens pay it: the utility kind, or a mobile or landline bill. */
    sealed class Action {
        class WaterBill(val data: BillItem) : Action()
        class ElectricityBill(val data: BillItem) : Action()
        class GasBill(val data: BillItem) : Action()
        class MobileBill(val data: BillRecord) : Action()
        class LandlineBill(val data: BillRecord) : Action()

        companion object {
            /** The action for a tapped [item]; a utility bill's kind is [billType] ("water", "electricity" or "gas"). */
            fun of(item: InquiryItem, billType: String?): Action? = when (item) {
                is InquiryItem.PhoneInquiryModel -> MobileBill(item.record)
                is InquiryItem.TelephoneInquiryModel -> LandlineBill(item.record)
                is InquiryItem.BillItemInquiry -> when (billType) {
                    BillType.WATER.value -> WaterBill(item.item)
                    BillType.ELECTRICITY.value -> ElectricityBill(item.item)
                    BillType.GAS.value -> GasBill(item.item)
                    else -> null
                }
                else -> null
            }
        }
    }
}
