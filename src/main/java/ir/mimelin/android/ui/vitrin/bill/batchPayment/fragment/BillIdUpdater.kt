/*
 * Takes a loaded list of saved bills, stops the bill id field's loading indicator, stores the list
 * on the fragment and refreshes suggestions.
 */
package ir.mimelin.android.ui.vitrin.bill.batchPayment.fragment

import bill.SavedBill

class BillIdUpdater(private val fragment: BatchInquiryFragment) {
    fun update(it: ArrayList<SavedBill>?) {
        // A null list leaves the loading indicator and the stored list unchanged.
        if (it == null) return
        fragment.etBillId.setLoading(false)
        fragment.billList = it
        // Suggestions are refreshed only when a bill type has already been chosen.
        fragment.billType?.let { it1 -> fragment.updateSuggestions(it1) }
    }
}
