package ir.mimelin.android.ui.vitrin.bill.inquiry.phone

import android.content.Intent
import android.provider.ContactsContract
import ir.mimelin.android.ui.base.view.BaseActivity
import user.PhoneNumber

/**
 * Base of the batch bill-inquiry screens: the numbers the user keeps and the phone contact
 * picker's result.
 */
abstract class BatchInquiryBaseActivity : BaseActivity() {

    /** Forgets a number the user had kept. */
    open fun removeFavoriteNumber(userPhoneNumber: PhoneNumber, position: Int) {
        preferenceHelper.removeUsedNumber(userPhoneNumber)
    }

    /**
     * The number (digits only, a leading +98 as 0) and name of the contact picked with
     * ACTION_PICK on the phone list; null when nothing was picked.
     */
    fun getPhoneNumber(data: Intent?): PhoneNumber? {
        val uri = data?.data ?: return null
        val columns = arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
        return contentResolver.query(uri, columns, null, null, null)?.use { cursor ->
            if (!cursor.moveToFirst()) return@use null
            val digits = cursor.getString(0).orEmpty().filter { it.isDigit() }
            val number = if (digits.startsWith("98")) "0" + digits.substring(2) else digits
            PhoneNumber(number = number, name = cursor.getString(1))
        }
    }
}
