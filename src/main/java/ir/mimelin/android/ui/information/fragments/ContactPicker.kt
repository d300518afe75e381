package ir.mimelin.android.ui.information.fragments

import android.content.Intent
import android.provider.ContactsContract
import extensions.normalized
import user.PhoneNumber

/**
 * The phone number and display name of the contact picked with ACTION_PICK on the phones list;
 * null when the pick returned nothing readable.
 */
internal fun AddPhoneInfoFragment.getContactPhone(data: Intent): PhoneNumber? {
    val uri = data.data ?: return null
    val projection = arrayOf(
        ContactsContract.CommonDataKinds.Phone.NUMBER,
        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
    )
    requireContext().contentResolver.query(uri, projection, null, null, null)?.use { cursor ->
        if (!cursor.moveToFirst()) return null
        val number = cursor.getString(0)?.normalized()?.filter { it.isDigit() || it == '+' } ?: return null
        val local = if (number.startsWith("+98")) "0" + number.removePrefix("+98") else number
        return PhoneNumber(local, name = cursor.getString(1))
    }
    return null
}
