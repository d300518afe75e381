package database

import app.network.ApiService
import app.preferences.PreferenceHelper
import app.view.ext.LoginMode
import carddata.CardRepository
import session.Session

/**
 * The one data entry point of the app: the API, the stored preferences and the card storage,
 * plus the login state built on them.
 */
interface DataManager : ApiService, PreferenceHelper, CardRepository {

    /**
     * Called after every login-state change, sign-in and sign-out alike.
     */
    var logoutListener: () -> Unit

    /**
     * Stores the mode and the tokens, then calls logoutListener.
     */
    fun onLogin(loggedInMode: LoginMode, accessToken: String, refreshToken: String, tokenType: String)

    /**
     * Clears the local session: tokens, phone, user and used numbers.
     */
    fun logout()

    fun isGuestMode(): Boolean

    /**
     * True when a user is signed in with the server.
     */
    fun isServerMode(): Boolean

    /** True when the device's notification token is to go to the server: a user is signed in with it. */
    val isNotificationRegistered: Boolean get() = isServerMode()

    fun isNetworkAvailable(): Boolean

    fun getSession(): Session
}
