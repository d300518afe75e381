package li

import bill.SavedBill
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.combine

/**
 * BatchPaymentViewModel as the inquiry screens see it: events go in, and the saved bills and the
 * inquiry results come out ready for the inquiry list.
 */
interface BatchInquiryState : BatchInquiryContract, BillInquiryViewModel {
    /**
     * The saved bills, each time they are (re)loaded.
     */
    val savedBills: Flow<ArrayList<SavedBill>>
        get() = billsFlow.filterNotNull()

    val billsUpdated: Flow<ArrayList<SavedBill>>
        get() = billsFlow.filterNotNull()

    /**
     * True once an inquiry has returned bills that can be added to the batch.
     */
    val isAddMode: Flow<Boolean>
        get() = combine(phoneBillsFlow, batchBillsFlow) { phoneBills, batchBills -> !phoneBills.isNullOrEmpty() || !batchBills.isNullOrEmpty() }

    fun loadData() {
        events.trySend(BatchInquiryEvent.FetchUserBills)
    }
}
