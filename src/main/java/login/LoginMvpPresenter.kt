/*
 * Login presenter contract: the base presenter plus a code-and-password verification step.
 */
package login

import app.presenter.BasePresenter2
import mvp.MvpView

interface LoginMvpPresenter<V : MvpView> : BasePresenter2<V> {
    fun verifyCode(code: String, password: String, phone: String)
}
