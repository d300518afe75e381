/*
 * Feeds saved landline bills into the activity's number field as contact suggestions and wires up
 * deleting and adding them. A suggestion's delete action asks for confirmation first. It then
 * sends a contact event carrying the matching saved bill's identifier to the view model. The add
 * action marks the field and opens the add-bill screen through the activity's result launcher.
 */
package ir.mimelin.android.ui.vitrin.bill.inquiry.phone

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import bill.SavedBill
import user.PhoneNumber
import li.BatchInquiryEvent
import extensions.toItems
import ir.mimelin.android.R
import ir.mimelin.android.ui.vitrin.bill.add_bill.view.AddBillActivity
import ir.mimelin.android.widget.CustomEditText

class LandlineContactsLoader(
    private val activity: BillPhoneActivity
) {
    /**
     * A null list does nothing. Each contact uses the bill's landline phone number, or an empty
     * string when that info is missing, and takes the bill title as its title.
     */
    fun load(bills: ArrayList<SavedBill>?) {
        bills?.let {
            activity.dismissDialog()
            val landlineListContacts =
                bills.filter { it.billType == "landline" }
                    .map { PhoneNumber(it.info?.landline?.phoneNumber.orEmpty(), title = it.billTitle) }

            activity.etNumber.run {
                setSuggestionListPhone(
                    ArrayList(landlineListContacts.toItems().filter { it.type == "mobile" }),
                    ArrayList()
                ) { position, item ->
                    activity.showDeleteConfirmation(
                        R.string.contact_delete_confirmation,
                        item.number, R.string.contact_deletion_title
                    ) {
                        // The clicked position is used as an index into the landline-filtered
                        // bills, so it relies on suggestions keeping that list's order.
                        bills.filter { it.billType == "landline"  }[position].apply {
                            // launchWhenResumed holds the send back until the activity is in the
                            // resumed state.
                            activity.lifecycleScope.launchWhenResumed {
                                activity.viewModel.events
                                    .send(
                                        BatchInquiryEvent.ContactChannelEvent(this@apply.identifier)
                                    )
                            }
                        }
                    }
                }
                setMAddNumberListener(object : CustomEditText.OnAddNumberListener {
                    override fun onAddNumber() {
                        // The "save" tag is set before the add-bill screen opens with type
                        // "landline" and status "save".
                        activity.etNumber.tag = "save"
                        Intent(activity, AddBillActivity::class.java).apply {
                            putExtra("type", "landline")
                            putExtra("status", "save")
                            activity.resultLauncher.launch(this)
                        }
                    }
                })
            }
        }
    }
}
