/*
 * Hosts the sign-in and registration flow and hands off to the main screen when it completes.
 * onCreate sets a custom AuthView and adds a NavHostFragment for the auth graph into its
 * container. Unless launched from the main activity, it then attaches the presenter, which later
 * calls openMainActivity. A destination listener, installed after a post, sets toolbar visibility,
 * title, icon and up action per screen, and back presses pop the graph until the login screen is
 * reached. openMainActivity starts MainActivity with the launch intent's extras, adds a
 * transaction id for matching links, then finishes this activity.
 */
package ir.mimelin.android.ui.auth.self.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import auth.AuthView as AuthActivityView
import authpresenter.Presenter as AuthPresenter
import dagger.hilt.android.AndroidEntryPoint
import intents.ActivityHelper
import ir.mimelin.android.R
import ir.mimelin.android.ui.base.view.BaseActivity
import ir.mimelin.android.ui.main.view.MainActivity
import app.view.ext.Logger
import javax.inject.Inject

@AndroidEntryPoint
class AuthActivity : Hilt_AuthActivity(), AuthActivityView {

    @Inject
    lateinit var mPresenter: AuthPresenter<AuthActivityView>

    private lateinit var mView: AuthView
    private lateinit var authNavHost: NavHostFragment
    var toolbarTitle = ""
    val toolbarEnabled = true

    override fun openMainActivity() {
        // Records through the presenter that sign-in was started, before any navigation away.
        mPresenter.setAuthStarted(true)
        // A shortcut launch finishes here; every other launch finishes at the end of the else branch.
        if (intent.action == "action_shortcut_click") {
            startActivity(
                ActivityHelper.newIntent(this, MainActivity::class.java)
                    .setAction("action_shortcut_click")
                    .putExtras(intent.extras ?: Bundle())
            )
            finish()
        } else {
            Logger.log("ir.mimelin.android.ui.base.view.BaseActivity , opening main activity. action is: ${intent.action}")
            when (intent.action) {
                Intent.ACTION_VIEW -> {
                    val data = intent.data
                    // A view intent counts as a receipt link only when both its host and its
                    // scheme equal the configured string resources. Its id query parameter is then
                    // forwarded as the transaction_id extra, so a link ending in ?id=42 gives
                    // transaction_id "42".
                    if (this.getString(R.string.ashkhas_host) == data?.host && this.getString(R.string.lastPaymentReceipt_scheme) == data?.scheme) {
                        val id = data?.getQueryParameter("id")
                        startActivity(
                            ActivityHelper.newIntent(this, MainActivity::class.java)
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                .setAction(Intent.ACTION_VIEW)
                                .putExtras(intent.extras ?: Bundle())
                                .putExtra("transaction_id", id)
                        )
                    } else {
                        // Any other view intent still opens MainActivity with the original extras
                        // in a cleared task, but without the view action.
                        Logger.log("ir.mimelin.android.ui.base.view.BaseActivity, error ")
                        startActivity(

                            ActivityHelper.newIntent(this, MainActivity::class.java)
                                .putExtras(intent.extras ?: Bundle())
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        )
                    }
                }

                "action_shortcut_click" -> {
                    startActivity(
                        ActivityHelper.newIntent(this, MainActivity::class.java)
                            .setAction("action_shortcut_click")
                            .putExtras(intent.extras ?: Bundle())
                    )

                }

                else ->
                    startActivity(
                        ActivityHelper.newIntent(this, MainActivity::class.java)
                            .putExtras(intent.extras ?: Bundle())
                    )
            }
            finish()
        }
    }

    /** A sign-in step succeeded: on to the main screen. */
    fun finishAuth() = openMainActivity()

    /**
     * Always true, since toolbarEnabled is a constant.
     */
    fun isToolbarEnabled(): Boolean = toolbarEnabled

    /** Rebuilds the sign-in screen after a failed request. */
    fun setupViews() = recreate()

    override fun onBackPressed() {
        // On the login screen, back falls through to the default behaviour and leaves the
        // activity; from any deeper screen it pops one entry of the auth graph.
        when (authNavHost.navController.currentDestination?.id) {
            R.id.loginFragment -> super.onBackPressed()
            else -> authNavHost.navController.popBackStack()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mView = AuthView(this)
        setContentView(mView)
        // Use NavHostFragment to add the nav graph
        authNavHost = NavHostFragment.create(R.xml.auth_graph)
        // Add the NavHost to the container
        supportFragmentManager.beginTransaction()
            .add(mView.mContainer.id, authNavHost)
            .commit()
        // Attach a listener to the NavController to update the toolbar title
        mView.post {
            // commit() is asynchronous, so the NavHostFragment's controller may not exist yet at
            // this point; posting defers the listener to a later pass of the main thread.
            setupDestinationListener()
        }
        // The presenter is attached only when the launch intent carries no
        // EXTRA_OPEN_FROM_MAIN_ACTIVITY extra; hasExtra already matches whatever value the extra
        // holds.
        if (
            intent != null && intent.hasExtra("EXTRA_OPEN_FROM_MAIN_ACTIVITY") ||
            (intent != null && intent.getBooleanExtra("EXTRA_OPEN_FROM_MAIN_ACTIVITY", false))
        )
            return
        else {
            mPresenter.attach(this)
        }
    }

    override fun onDestroy() {
        mPresenter.detach()
        super.onDestroy()
    }

    private fun setupDestinationListener() {
        authNavHost.navController.addOnDestinationChangedListener { _, destination: NavDestination, _ ->
            mView.mToolbar.visibility =
                when (destination.id) {
                    R.id.loginFragment ->        // Custom logic... hide the toolbar,
                        View.GONE

                    R.id.auth_screen_graph ->        // Custom logic... hide the toolbar,
                        View.GONE

                    else ->        // Default, show the toolbar
                        View.VISIBLE
                }
            // Only these three destinations change the title and up action; any other destination
            // keeps what the previous one set.
            when (destination.id) {
                R.id.verifyFragment -> {
                    mView.setToolbarTitle(R.string.confirmPhoneNumber)
                    // Up on the verify screen returns straight to login and keeps login on the
                    // stack, rather than going one step back. No icon is set here, so the previous
                    // icon stays.
                    mView.setNavigationClickListener {
                        authNavHost.navController.popBackStack(R.id.loginFragment, false)
                    }

                }

                R.id.authQueryFragment -> {
                    mView.setToolbarTitle(R.string.login_register)
                    mView.setNavToolbarIcon(R.drawable.ic_back_up_24dp)
                    mView.setNavigationClickListener {
                        authNavHost.navController.popBackStack()
                    }
                }

                R.id.authReferIdFragment -> {
                    mView.setToolbarTitle(R.string.invitationCode)
                    mView.setNavToolbarIcon(R.drawable.ic_back_up_24dp)
                    mView.setNavigationClickListener {
                        authNavHost.navController.popBackStack()
                    }
                }
            }
        }
        mView.invalidate()
    }

    companion object
}
