/*
 * Extends BasePresenter2 with the profile update call that EditProfilePresenter implements.
 */
package app.profile.edit

import app.presenter.BasePresenter2
import user.PhoneUserCallback

interface EditProfileView<V : PhoneUserCallback> : BasePresenter2<V> {
    fun updateProfile(
        name: String,
        lastName: String?,
        email: String?,
        gender: String?,
        birthDate: Long?
    )
}
