package landing

/**
 * What the splash screen does once the presenter has decided where the app starts.
 */
interface LandingView {
    fun openOnBoarding()
    fun openAuthActivity()
    fun openMainActivity()
}
