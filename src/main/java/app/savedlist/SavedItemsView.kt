/*
 * Payment view that also lists saved and recent phone numbers with the user's phone, reporting
 * selections by position.
 */
package app.savedlist

import app.payment2.PaymentView
import user.PhoneNumber

interface SavedItemsView : PaymentView {
    fun showItems(saved: ArrayList<PhoneNumber>, recently: ArrayList<PhoneNumber>, userPhone: String)
    fun onSavedItemSelected(position: Int)
    fun onRecentItemSelected(position: Int)
}
