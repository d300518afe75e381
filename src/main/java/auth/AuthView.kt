package auth

/** The sign-in host (AuthActivity): leaves for the main screen once the user is in. */
interface AuthView {
    fun openMainActivity()
}
