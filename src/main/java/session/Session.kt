package session

/**
 * The signed-in session as the screens see it: the access token the server issued at login.
 */
data class Session(val accessToken: String)
