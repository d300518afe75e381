package presenter

/** Presenter of the identity-verification status screen. */
interface PresenterContract<V> : mvp.Presenter<V> {
    /** The screen is built: its help markups are loaded ahead. */
    fun onViewInitialized()
    fun getVerificationStatus()
    /** Shows the help markups (loading them first if needed). */
    fun getMarkups()
}
