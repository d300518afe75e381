package enterpasswordpresenter

/** Presenter of the password sign-in screen. */
interface BasePresenter<V> : mvp.Presenter<V> {
    fun start()
    fun submitPassword(phone: String, password: String)
    /** Sends a reset code to the number, then opens the reset screen. */
    fun forgotPassword(phone: String)
}
