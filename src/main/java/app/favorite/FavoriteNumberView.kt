/*
 * Presenter contract for saving a favorite number, built on BasePresenter2.
 */
package app.favorite

import app.presenter.BasePresenter2
import favoritescreen.FavoriteNumberScreen
import user.PhoneNumber

interface FavoriteNumberView<V : FavoriteNumberScreen?> : BasePresenter2<V> {
    fun saveNumber(userPhoneNumber: PhoneNumber, isEditMode: Boolean)
}
