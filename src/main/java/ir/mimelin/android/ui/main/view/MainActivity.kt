/*
 * Hosts the main screen: it builds the layout, attaches the injected presenter and the view model,
 * and puts a navigation host under a bottom navigation bar whose item ids double as destination
 * ids. onCreate only sets up and queues work; setupNavigation runs later in a post, wires the bar
 * to the NavController, picks the start tab from intent extras, and then calls setUpPresenter. Bar
 * taps animate the status bar color starting from navBarColor, and showcaseMode changes both that
 * color and back handling. As a MainView the activity also receives presenter callbacks, which
 * drive the badges and the dot drawn onto bar item views.
 */
package ir.mimelin.android.ui.main.view

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navOptions

import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.gson.Gson

import app.config.VersionCheckResponse

import dagger.hilt.android.AndroidEntryPoint

import uc.DialogUpdateBinding

import intent.MainIntents

import app.view.ext.Logger
import ext.createDialog
import ext.setLightStatusBar
import ext.setStatusBarColor2

import app.handshake.HandshakeView

import intents.ActivityHelper

import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.ui.main.sections.ShowcaseFragment
import ir.mimelin.android.ui.main.viewmodel.MainViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.collectLatest

import mainui.MainLayout
import mainui.MainLayoutImpl
import mainscreen.MainView

import user.User

import api.response.UserInfoResponse

/**
 * Implements MainView, so the presenter attached in onCreate calls back into it for user data,
 * badges, exiting and version checks.
 */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity(), MainView {

    private var currentUser: User? = null
    /**
     * Last color written to the status bar, so each tab animation starts where the previous one
     * stopped; it starts as colorPrimary.
     */
    private var navBarColor: Int = 0
    private var savedSelectedItemId: Int? = null
    private lateinit var ui: MainLayout
    @Inject
    lateinit var mPresenter: HandshakeView<MainView>
    /** The presenter under the name the application uses to hand over the version check. */
    val presenter: HandshakeView<MainView> get() = mPresenter
    private val viewModel by viewModels<MainViewModel>()
    private var navController: NavController? = null
    /**
     * 0 is the normal showcase state, and handleStartPosition sets 1 for position 5. It picks the
     * showcase status bar color (0 gives colorPrimary with light icons, 1 gives white) and whether
     * back returns to the first showcase page; each finished tab animation resets it to 0.
     */
    var showcaseMode: Int = 0

    /**
     * Badge views are inflated the first time they are needed and then reused by toggling their
     * visibility.
     */
    private var messageBadgeView: View? = null
    private var counterBadgeView: View? = null
    /**
     * Incremented on every addCounterBadge call, but written to the badge text only when the badge
     * is first inflated.
     */
    private var badgeCount = 0
    /**
     * Empty means no identifier is waiting; setUpPresenter hands a non-empty value to the
     * presenter once and then clears it.
     */
    private var pendingIdentifier: String = ""

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        navBarColor = ContextCompat.getColor(this, R.color.colorPrimary)
        ui = MainLayoutImpl(this)
        setContentView(ui.root)
        mPresenter.attach(this)
        registerPresenter(mPresenter)
        viewModel.attachNavigator(this)

        // A badge count of 0 is ignored, so a badge that is already showing is not hidden by this
        // collector.
        lifecycleScope.launchWhenCreated {
            viewModel.userFlow.collectLatest { user ->
                user?.badge?.let {
                    if (it.count != 0) {
                        showMessageBadge(it.count)
                    }
                }
            }
        }

        Logger.log("scheme: ${intent.data?.scheme}")

        if (intent.action == Intent.ACTION_VIEW) {
            // setupNavigation can still overwrite this with IDENTIFIER or PURCHASE_ID before
            // setUpPresenter reads it.
            pendingIdentifier = intent.getStringExtra("transaction_id") ?: ""
        }

        // Marking the host as the primary navigation fragment lets the fragment manager send back
        // stack pops to its child fragments.
        val navHostFragment = NavHostFragment.create(R.xml.nav_graph)
        supportFragmentManager.beginTransaction()
            .replace(ui.navHost.id, navHostFragment)
            .setPrimaryNavigationFragment(navHostFragment)
            .commit()
        // The menu item ids must equal destination ids in the graph, because selection and
        // navigation pass item.itemId and destination.id straight across.
        ui.bottomNav.inflateMenu(R.menu.bottom_nav)

        lifecycleScope.launchWhenCreated {
            // Sent in this order, each suspending until the channel accepts it.
            viewModel.eventChannel.send(MainIntents.LoadUserIntent)
            viewModel.eventChannel.send(MainIntents.GetPreRegisteredFriends)
            viewModel.eventChannel.send(MainIntents.GetRole)
        }

        setLightStatusBar(true)

        // ✅ Setup nav first, then tab/intent handling inside block
        ui.bottomNav.post {
            // commit() only schedules the transaction, and the host's navController is not
            // available until the fragment is created, so this setup waits for the posted pass.
            setupNavigation(navHostFragment)
        }
    }

    private fun setupNavigation(finalHost: NavHostFragment) {
        navController = finalHost.navController
        // Set before the listener is attached, so this first selection neither animates nor
        // navigates.
        ui.bottomNav.selectedItemId = R.id.showcaseFragment
        // Every tap animates the status bar over 500 ms toward the tab's color and then navigates
        // unless that destination is already current. Returning true keeps the tapped item shown
        // as selected.
        ui.bottomNav.setOnItemSelectedListener { item ->
            when (item.itemId) {
                R.id.showcaseFragment -> {
                    setLightStatusBar(showcaseMode == 0)
                    val colorFrom = navBarColor
                    // For example, with showcaseMode 0 the animation runs from navBarColor to
                    // colorPrimary with light icons; with 1 it runs to white.
                    val colorTo = if (showcaseMode == 0) {
                        ContextCompat.getColor(this, R.color.colorPrimary)
                    } else {
                        ContextCompat.getColor(this, R.color.white)
                    }
                    val animator = ValueAnimator.ofObject(ArgbEvaluator(), colorFrom, colorTo)
                    animator.duration = 500
                    animator.addUpdateListener {
                        navBarColor = animator.animatedValue as Int
                        setStatusBarColor2(animator.animatedValue as Int)

                        animator.addListener(object : Animator.AnimatorListener {
                            override fun onAnimationCancel(animator: Animator) {

                            }

                            override fun onAnimationEnd(animator: Animator) {
                                showcaseMode = 0
                            }

                            override fun onAnimationRepeat(animator: Animator) {

                            }

                            override fun onAnimationStart(animator: Animator) {

                            }

                        })
                    }
                    animator.start()
                }
                else -> {

                    setLightStatusBar(false)
                    val colorFrom = navBarColor
                    val colorTo = ContextCompat.getColor(this, R.color.white)
                    val animator = ValueAnimator.ofObject(ArgbEvaluator(), colorFrom, colorTo)
                    animator.duration = 500
                    animator.addUpdateListener {
                        navBarColor = animator.animatedValue as Int
                        setStatusBarColor2(animator.animatedValue as Int)
                    }
                    animator.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationCancel(animator: Animator) {

                        }

                        override fun onAnimationEnd(animator: Animator) {
                            showcaseMode = 0
                        }

                        override fun onAnimationRepeat(animator: Animator) {

                        }

                        override fun onAnimationStart(animator: Animator) {

                        }

                    })
                    animator.start()
                }
            }

            // This guard also ends the loop that starts when the destination listener sets
            // selectedItemId, since that setter calls this listener again for the destination
            // already current. popUpTo(showcase) with launchSingleTop keeps the back stack at the
            // showcase plus at most one other tab.
            if (navController?.currentDestination?.id != item.itemId) navController?.navigate(
                item.itemId, null, navOptions {
                    anim {
                        enter = R.anim.fade_in
                        exit = R.anim.fade_out
                        popEnter = R.anim.fade_in
                        popExit = R.anim.fade_out
                    }
                    launchSingleTop = true
                    popUpTo(R.id.showcaseFragment) {}
                }
            )
            true
        }

        // Last destination accepted for a user without the allowed role; the listener below
        // captures it to undo a blocked selection.
        var selectedPosition = R.id.showcaseFragment
        // Keeps the bar in step with navigation started from anywhere, clears badges on their
        // tabs, resets the view model's selected index away from the showcase, and marks items
        // seen on the ledger.
        navController?.addOnDestinationChangedListener { _, destination, _ ->
            if (destination.id == R.id.forceUpdateFragment) {
                hideMessageBadge()
            }
            if (destination.id == R.id.suggestFragment) {
                hideCounterBadge()
            }

            if (destination.id != R.id.showcaseFragment) {
                viewModel.setSelectedIndex(0)
            }

            if (destination.id == R.id.ledgerFragment) {
                lifecycleScope.launchWhenCreated {
                    Logger.log("seen")
                    viewModel.eventChannel.send(MainIntents.MarkSeen)
                }
            }

            ui.bottomNav.selectedItemId = destination.id
            if (viewModel.isRoleAllowed.not()) {
                when (destination.id) {
                    // These four tabs show the login dialog and reselect selectedPosition, once
                    // now and again in a post. Through the item listener this navigates back to
                    // the last allowed destination.
                    R.id.forceUpdateFragment, R.id.ledgerFragment, R.id.suggestFragment, R.id.myprofiletab -> {
                        showMustLoginDialog()
                        ui.bottomNav.selectedItemId = selectedPosition
                        ui.bottomNav.post {
                            ui.bottomNav.selectedItemId = selectedPosition
                        }
                    }
                    else -> {
                        selectedPosition = destination.id
                    }
                }
            }
        }


        // Reads the "position" extra, which defaults to 2 (the showcase) when absent.
        handleStartPosition()

        // ✅ Shortcut intent transaction
        if (intent.action == "action_shortcut_click") {
            val s = intent.getStringExtra("shortcut")
            s?.let {
                // The shortcut extra carries a Transaction as Gson JSON.
                val transaction = Gson().fromJson(it, Transaction::class.java)
                openTransaction(transaction)
            }
        }

        // ✅ Deep link intent handling
        if (intent.action == Intent.ACTION_VIEW) {
            // Copies the link's position query parameter into the extra read by
            // handleStartPosition. For example, ?position=1 selects the ledger, while a missing or
            // non-numeric value stores null, which getIntExtra turns into its default 2.
            intent.putExtra("position", intent.data?.getQueryParameter("position")?.toIntOrNull())
            handleStartPosition()

            if (intent.hasExtra("IDENTIFIER")) {
                pendingIdentifier = intent.getStringExtra("IDENTIFIER") ?: ""
            }
            if (intent.hasExtra("PURCHASE_ID")) {
                // Checked after IDENTIFIER, so PURCHASE_ID wins when both are present.
                pendingIdentifier = intent.getStringExtra("PURCHASE_ID") ?: ""
            }
        }

        if (intent.hasExtra("BOTTOM_NAVIGATION_POSITION")) {
            // A menu index, not a destination id; -1 stands for a missing value.
            val position = intent.getIntExtra("BOTTOM_NAVIGATION_POSITION", -1)
            if (position != -1) {
                ui.bottomNav.selectedItemId = ui.bottomNav.menu.getItem(position).itemId
            }
        }

        if (intent.hasExtra("intent")) {
            // Only a link with the app scheme is relaunched, as an ACTION_VIEW intent that carries
            // this intent's other extras. Failures such as no matching activity are only printed.
            intent.extras?.getString("intent")?.let {
                val res = Uri.parse(it)
                try {
                    if (res.scheme == "app") {
                        val intentPartOne = Intent(Intent.ACTION_VIEW, Uri.parse(it))
                        if (intent.extras != null) {
                            intentPartOne.putExtras(intent.extras!!)
                            // The link is the new intent's data; its extra again would relaunch it once more.
                            intentPartOne.removeExtra("intent")
                        }
                        startActivity(intentPartOne)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // Runs after all extras are read, so pendingIdentifier holds its final value.
        setUpPresenter()

        lifecycleScope.launchWhenCreated {
            viewModel.learnFlow.collectLatest {
                handleUpdateEvent(it)
            }
        }

        // Position 5 (the shop page of the showcase) ends by selecting menu index 2 on its second
        // page; other positions keep the tab handleStartPosition chose.
        if (intent != null && intent.getIntExtra("position", -1) == 5) {
            selectTab(2, 1)
        }
    }

    /**
     * Maps the position extra to a tab: 0 suggest, 1 ledger, 2 or any unlisted value showcase, 3
     * profile, 4 forceUpdateFragment, 5 showcase with showcaseMode 1 and the second page. Setting
     * selectedItemId runs the item listener, which navigates.
     */
    fun handleStartPosition() {
        Logger.log("PARAM_POSITION ==> " + intent.getIntExtra("position", 2))
        try {
            var selectedPosition = R.id.showcaseFragment

            when (intent.getIntExtra("position", 2)) {
                0 -> {
                    selectedPosition = R.id.suggestFragment
                }
                1 -> {
                    selectedPosition = R.id.ledgerFragment
                }
                5 -> {
                    showcaseMode = 1
                    selectedPosition = R.id.showcaseFragment
                    try {
                        // Uses the nav host's first child fragment. If there is none, or its view
                        // is not created, the exception is swallowed and the showcase tab is still
                        // selected.
                        val curFragment: Fragment? =
                            ui.navHost.getFragment<NavHostFragment>()
                                .childFragmentManager
                                ?.fragments?.get(0)
                        if (curFragment is ShowcaseFragment) {
                            curFragment.requireView().post {
                                // the fragment is looked up again once the view is laid out
                                val postedFragment: Fragment? =
                                    ui.navHost.getFragment<NavHostFragment>()
                                        .childFragmentManager
                                        ?.fragments?.get(0)
                                if (postedFragment is ShowcaseFragment) {
                                    postedFragment.goToSecondPage()
                                }
                            }
                        }
                    } catch (e: Exception) {

                    }
                }
                2 -> {
                    selectedPosition = R.id.showcaseFragment
                }
                3 -> {
                    selectedPosition = R.id.myprofiletab
                }
                4 -> {
                    selectedPosition = R.id.forceUpdateFragment
                }
                else -> {
                    selectedPosition = R.id.showcaseFragment
                }
            }

            ui.bottomNav.selectedItemId = selectedPosition
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onDestroy() {
        // Detached before super so the presenter releases this view before teardown.
        mPresenter.detach()
        super.onDestroy()
    }

    /**
     * Records the current selection, passes any pending identifier to the presenter exactly once,
     * and then, while resumed, adds the dot on bar item 1 when preregisterFlow emits false and
     * removes it on true.
     */
    fun setUpPresenter() {
        savedSelectedItemId = ui.bottomNav.selectedItemId
        if (pendingIdentifier != "") {
            mPresenter.handleIdentifierError(pendingIdentifier)
            pendingIdentifier = ""
        }
        lifecycleScope.launchWhenResumed {
            viewModel.preregisterFlow.collectLatest { preRegister ->
                if (preRegister) {
                    removeNotificationDot()
                } else {
                    addNotificationDot()
                }
            }

        }
    }

    override fun onUserResult(result: UserInfoResponse?) {
        super.onUserResult(result)
        // A null result forwards a null user.
        viewModel.setProfileUser(result?.user)
    }

    override fun onUserLoaded(user: User?) {
        viewModel.setProfileUser(user)
        currentUser = user
    }

    override fun onUserContact(userPhone: String?, name: String?) {

    }

    override fun exitApp() {
        // Ends the session before closing the activity.
        clearSession()
        finish()
    }

    /**
     * Creates or re-shows the badge only when it is not hidden, then updates the text. Example: on
     * first use messageBadgeView is null, so isMessageBadgeHidden returns false and the badge is
     * inflated. After hideMessageBadge has set GONE, the same call updates only the text and the
     * badge stays gone.
     */
    override fun showMessageBadge(text: Int) {
        Logger.log("MainActivity showMessageBadge, text = $text")
        if (!isMessageBadgeHidden()) {
            addMessageBadge()
        }

        val badgeTextView = messageBadgeView?.findViewById<TextView>(R.id.text_message_badge)
        badgeTextView?.text = "$text"
    }

    /**
     * Follows the same visibility rules as showMessageBadge, for the counter badge on bar item 0.
     */
    override fun showCounterBadge(text: Int) {
        if (!isCounterBadgeHidden()) {
            addCounterBadge()
        }

        val badgeTextView = counterBadgeView?.findViewById<TextView>(R.id.text_message_badge)
        badgeTextView?.text = text.toString()
    }

    /**
     * Attaches to bar item 0. Example: the first call makes badgeCount 1 and inflates the badge
     * reading "1"; a second call makes it 2 and only sets the badge visible, leaving its text to
     * showCounterBadge.
     */
    fun addCounterBadge() {
        badgeCount++

        if (counterBadgeView != null) {
            counterBadgeView?.visibility = View.VISIBLE
        } else {
            val menuView = ui.bottomNav.getChildAt(0) as BottomNavigationMenuView?
            val itemView = menuView?.getChildAt(0) as BottomNavigationItemView?
            val badge = LayoutInflater.from(this)
                .inflate(R.layout.item_text_message_badge, menuView, false)
            counterBadgeView = badge

            val badgeTextView = counterBadgeView?.findViewById<TextView>(R.id.text_message_badge)
            badgeTextView?.text = badgeCount.toString()

            itemView?.addView(counterBadgeView)
        }
    }

    /**
     * Attaches to bar item 4; it sets no text, which showMessageBadge supplies.
     */
    fun addMessageBadge() {
        if (messageBadgeView != null) {
            messageBadgeView?.visibility = View.VISIBLE
        } else {
            val menuView = ui.bottomNav.getChildAt(0) as BottomNavigationMenuView?
            val itemView = menuView?.getChildAt(4) as BottomNavigationItemView?
            val badge = LayoutInflater.from(this).inflate(R.layout.item_text_message_badge, menuView, false)
            messageBadgeView = badge
            itemView?.addView(badge)
        }
    }

    /**
     * Draws a red dot with a white ring on bar item 1 inside a FrameLayout. Sizes are dp scaled by
     * display density: at density 2 the dot is 20 px square with a 10 px radius, which makes a
     * circle, and a 2 px stroke, offset by 20 px start and 32 px bottom margins. Each call adds
     * another layout.
     */
    fun addNotificationDot() {
        val menuView = ui.bottomNav.getChildAt(0) as BottomNavigationMenuView?
        val itemView = menuView?.getChildAt(1) as BottomNavigationItemView?
        if (itemView != null) {
            val dotLayout = FrameLayout(this)
            dotLayout.id = View.NO_ID
            // removeNotificationDot finds the layout by this id.
            dotLayout.id = R.id.dot
            val dotView = View(dotLayout.context)
            dotView.id = View.NO_ID
            val drawable = GradientDrawable()
            val dotColor = ContextCompat.getColor(dotView.context, R.color.colorDanger)
            drawable.setColor(dotColor)
            val w = ((1 * dotView.context.resources.displayMetrics.density).toInt())
            drawable.setStroke(w, Color.WHITE)
            val r = ((5 * dotView.context.resources.displayMetrics.density).toInt())
            drawable.cornerRadius = r.toFloat()
            dotView.background = drawable
            val width = ((10 * dotLayout.context.resources.displayMetrics.density).toInt())
            val height = ((10 * dotLayout.context.resources.displayMetrics.density).toInt())
            val params = FrameLayout.LayoutParams(width, height)
            params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
            params.marginStart = ((10 * dotLayout.context.resources.displayMetrics.density).toInt())
            params.bottomMargin = ((16 * dotLayout.context.resources.displayMetrics.density).toInt())
            dotLayout.addView(dotView, params)
            itemView.addView(dotLayout)
        }
    }

    fun removeNotificationDot() {
        val menuView = ui.bottomNav.getChildAt(0) as BottomNavigationMenuView?
        val itemView = menuView?.getChildAt(1) as BottomNavigationItemView?
        if (itemView != null) {

            // findViewById returns the first match, so each call removes a single dot layout.
            val dotLayout = itemView.findViewById<FrameLayout>(R.id.dot);
            if (dotLayout != null)
                itemView.removeView((dotLayout))
        }
    }

    fun hideMessageBadge() {
        // Clearing the text and hiding the view keeps it around for reuse.
        val badgeTextView = messageBadgeView?.findViewById<TextView>(R.id.text_message_badge)
        badgeTextView?.text = ""
        messageBadgeView?.visibility = View.GONE
    }

    fun hideCounterBadge() {
        val badgeTextView = counterBadgeView?.findViewById<TextView>(R.id.text_message_badge)
        badgeTextView?.text = ""
        counterBadgeView?.visibility = View.GONE
    }

    /**
     * A badge that was never created counts as not hidden, so the show methods create it.
     */
    fun isMessageBadgeHidden(): Boolean {
        return if (messageBadgeView != null) {
            messageBadgeView?.visibility == View.GONE
        } else {
            false
        }
    }

    fun isCounterBadgeHidden(): Boolean {
        return if (counterBadgeView != null) {
            counterBadgeView?.visibility == View.GONE
        } else {
            false
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Only this request code reaches the presenter; every result still goes to super
            // afterwards.
            15246 -> {
                mPresenter.handleActivityResult()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * On the showcase in mode 0, back on page 0 leaves as usual, and on page 1 it returns to the
     * first page instead. Anywhere else, or in mode 1, default back handling applies.
     */
    override fun onBackPressed() {
        if (navController?.currentDestination?.id == R.id.showcaseFragment && showcaseMode == 0) {
            val curFragment: Fragment? =
                ui.navHost.getFragment<NavHostFragment>()
                    .childFragmentManager
                    .fragments[0]

            when ((curFragment as ShowcaseFragment).getCurrentPage()) {
                0 -> {
                    try {
                        super.onBackPressed()
                    } catch (e: Exception) {

                    }

                }
                1 -> {
                    try {
                        if (curFragment is ShowcaseFragment) {
                            curFragment?.requireView()?.post {
                                curFragment?.goToFirstPage()
                            }
                        }
                    } catch (e: Exception) {

                    }

                }
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * position is a menu index. Any page other than -1 opens the showcase's second page, and the
     * post lets the lookup run after the navigation that the selection starts.
     */
    fun selectTab(position: Int, page: Int) {
        val itemId = ui.bottomNav.menu.getItem(position).itemId
        ui.bottomNav.selectedItemId = itemId
        ui.bottomNav.post {
            if (page != -1 && itemId == R.id.showcaseFragment) {
                val curFragment: Fragment? = ui.navHost.getFragment<NavHostFragment>()
                    .childFragmentManager
                    .fragments[0]
                if (curFragment is ShowcaseFragment) {
                    curFragment?.goToSecondPage()
                }
            }
        }
    }

    override fun onCounterIncremented() {
        addCounterBadge()
    }

    override fun openForceUpdateScreen(result: VersionCheckResponse) {
        // Nothing happens when the response holds no versionCheck. The new cleared task closes
        // this activity's task.
        result.data?.versionCheck?.let {
            startActivity(
                ActivityHelper.createIntent(this, ForceUpdateActivity::class.java)
                    .putExtra("param_object", it)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            )
        }
    }

    /**
     * The dialog cannot be cancelled by back or outside taps. Confirming opens the update link,
     * while dismissing shows the counter badge with 1.
     */
    override fun showForceUpdateDialog(result: VersionCheckResponse) {

        val dialogBinding = DialogUpdateBinding.inflate(layoutInflater, null, false)
        val updateDialog = this.createDialog(dialogBinding.root)
        updateDialog?.setCancelable(false)

        dialogBinding.messageView.text = result.data?.versionCheck?.message

        dialogBinding.confirmButton.setOnClickListener {
            updateDialog?.dismiss()
            openUpdateLink(result)
        }
        dialogBinding.dismissButton.setOnClickListener {
            updateDialog?.dismiss()
            showCounterBadge(1)
        }
    }

    /**
     * Tries the versionCheck uri first and falls back to its http url when no activity can handle
     * the uri.
     */
    fun openUpdateLink(data: VersionCheckResponse) {
        try {
            val httpIntent =
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(data.data?.versionCheck?.uri)
                )
            startActivity(httpIntent)
        } catch (e: ActivityNotFoundException) {
            // no application can open the URI, open the http url instead
            val httpIntent =
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(data.data?.versionCheck?.url)
                )
            startActivity(httpIntent)
        }
    }

    override fun onResume() {
        // Reloads the locally stored user on every resume, before super.onResume.
        viewModel.getLocalUserInfo()
        super.onResume()
    }

    fun refreshUserInfo() {
        // Sends the same load request as the first event in onCreate.
        lifecycleScope.launchWhenCreated {
            viewModel.eventChannel.send(MainIntents.LoadUserIntent)
        }
    }

}
