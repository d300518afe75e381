package presenter

/**
 * Presenter of the onboarding slides: remembers that they were seen and tells where to go next.
 */
interface OnBoardingMvpPresenter<V> : mvp.Presenter<V> {
    fun setOnBoardingSeen(seen: Boolean)
    fun isUserLoggedIn(): Boolean
}
