package navigation

import ui.base.Navigator
import user.User

/** What MainViewModel asks of the main screen. */
interface MainNavigator : Navigator {
    /** The signed-in user (null when signed out), each time it is loaded. */
    fun onUserLoaded(user: User?)
    /** Opens a server-given page for the signed-in user. */
    fun openPage(destination: String, token: String)
    /** The server's user is not the one stored on the phone. */
    fun onUserChanged()
    fun showMessageBadge(text: Int)
    /** After sign-out: leave for a fresh start. */
    fun refresh()
}
