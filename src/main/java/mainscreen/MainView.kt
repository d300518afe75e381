package mainscreen

import android.app.Activity
import android.net.Uri
import app.config.VersionCheckResponse
import ir.mimelin.android.data.model.api.transaction.Transaction
import navigation.MainNavigator
import user.User

/**
 * The main screen: tab badges, the loaded user and the update prompts of the version check. The
 * view model's requests map onto these.
 */
interface MainView : MainNavigator {
    fun onUserContact(userPhone: String?, name: String?)
    fun exitApp()
    fun showCounterBadge(text: Int)
    fun onCounterIncremented()
    fun openForceUpdateScreen(result: VersionCheckResponse)
    fun showForceUpdateDialog(result: VersionCheckResponse)

    override fun openPage(destination: String, token: String) =
        openUrl(Uri.parse(destination).buildUpon().appendQueryParameter("token", token).build().toString(), true)

    /**
     * Everything shown belonged to the other user: the screen is built again, after the work already
     * queued for the current screen, as a device's relaunch would come.
     */
    override fun onUserChanged() {
        (this as? Activity)?.let { it.window.decorView.post { it.recreate() } }
    }

    /** Signed out: the app starts again from the splash, which leads to sign-in. */
    override fun refresh() {
        (this as? Activity)?.let {
            it.startActivity(
                android.content.Intent(it, ir.mimelin.android.ui.landing.view.LandingActivity::class.java)
                    .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK or android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK)
            )
        }
        exitApp()
    }

    /** A shortcut was tapped: its transaction is shown, to be paid again. */
    fun openTransaction(transaction: Transaction) = showTransaction(transaction)

    /** The income guide not yet seen puts a counter on the first tab. */
    fun handleUpdateEvent(seen: Boolean) {
        if (!seen) onCounterIncremented()
    }
}
