package app.view.ext

/** How the user is signed in; [type] is the value stored in the preferences. */
enum class LoginMode(val type: Int) {
    LOGGED_IN_MODE_LOGGED_OUT(0),
    LOGGED_IN_MODE_GUEST(1),
    LOGGED_IN_MODE_SERVER(2)
}
