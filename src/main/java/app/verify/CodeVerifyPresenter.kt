/*
 * Presenter contract for resending a verification SMS and submitting a code.
 */
package app.verify

import app.presenter.BasePresenter2
import app.ui.feedback.StatusView

interface CodeVerifyPresenter<V : StatusView> : BasePresenter2<V> {

    fun resendCode()

    fun verifyCode(code: String)
}
