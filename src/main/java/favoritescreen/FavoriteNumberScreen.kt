package favoritescreen

import app.payment2.PaymentView
import user.PhoneNumber

/** A screen that adds or edits a favourite phone number. */
interface FavoriteNumberScreen : PaymentView {
    /** The number was saved (added or edited) and is in the stored user now. */
    fun onFavoriteNumberSaved(number: PhoneNumber)
}
