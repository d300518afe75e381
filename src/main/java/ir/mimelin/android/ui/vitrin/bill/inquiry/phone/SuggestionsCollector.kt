/*
 * Fills the number field's suggestion list from the saved bills of type "mobile" and wires its two
 * actions. Delete asks for confirmation, then runs SubmitContactEventCoroutine for the chosen
 * bill. Add opens AddBillActivity through resultLauncher.
 */
package ir.mimelin.android.ui.vitrin.bill.inquiry.phone

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import bill.SavedBill
import user.PhoneNumber
import ir.mimelin.android.R
import ir.mimelin.android.ui.vitrin.bill.add_bill.view.AddBillActivity
import ir.mimelin.android.widget.CustomEditText
import util.toPhoneNumberSuggestions

fun BillPhoneActivity.collectSuggestions(billList: ArrayList<SavedBill>?) {
    // A null list returns at once, so dismissDialog is skipped and the field's suggestions and
    // listeners stay unchanged.
    billList ?: return
    dismissDialog()
    etNumber.setSuggestionListPhone(
        userPhoneNumbers = ArrayList(
            billList.filter { it.billType == "mobile" }
                .map { bill ->
                    val number = bill.info?.phone?.phoneNumber.orEmpty()
                    PhoneNumber(
                        number = number,
                        title = bill.billTitle
                    )
                }.toPhoneNumberSuggestions().filter { phoneNumber -> phoneNumber.type == "mobile" }
        ),
        filterPredicate = arrayListOf(),
        onDeleteClick = { index, userPhoneNumber ->
            this@collectSuggestions.showDeleteConfirmation(
                R.string.deleteNumberFromYourListConfirmationMessage,
                userPhoneNumber.number,
                R.string.removeContact
            ) {
                // The index is the position among the mobile bills only
                val selectedbillId =
                    billList.filter { it.billType == "mobile" }[index]
                // launchWhenResumed holds the submit until the activity is at least resumed.
                this@collectSuggestions.lifecycleScope.launchWhenResumed {
                    SubmitContactEventCoroutine(this@collectSuggestions, selectedbillId).submit()
                }
            }
        },
    )
    etNumber.setMAddNumberListener(object : CustomEditText.OnAddNumberListener {
        override fun onAddNumber() {
            etNumber.tag = "save"
            Intent(
                this@collectSuggestions,
                AddBillActivity::class.java
            ).also {
                // AddBillActivity receives "mobile" as its type and "save" as its status.
                it.putExtra("type", "mobile")
                it.putExtra("status", "save")
                resultLauncher.launch(it)
            }
        }

    })
}
