/*
 * Adds phone-number display and picture-guide loading to the payment presenter contract.
 */
package app.verification

import app.phone.PhoneListener
import app.presenter.BasePresenter2

interface IdentityVerificationPresenter<V : PhoneListener> : BasePresenter2<V> {
    fun showPhoneNumber()
    fun loadPicGuide()
}
