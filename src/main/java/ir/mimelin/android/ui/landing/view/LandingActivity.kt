/*
 * Splash screen that plays a Lottie animation and, when it ends, decides where to send the user.
 * routeFromIntent merges a JSON "data" extra and the launching intent's extras into
 * forwardedExtras. It then either opens the URI stored under the "intent" key or asks the
 * presenter to choose the next screen. The presenter gets this activity as its LandingView in
 * onCreate, and the open* callbacks pass forwardedExtras to the screens they start. onStop
 * finishes the activity, so the splash does not stay in the back stack once another screen covers
 * it.
 */
package ir.mimelin.android.ui.landing.view

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.airbnb.lottie.LottieAnimationView
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import app.view.ext.BundleHelper
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.service.FireBaseData
import ir.mimelin.android.ui.auth.self.view.AuthActivity
import ir.mimelin.android.ui.main.view.MainActivity
import ir.mimelin.android.ui.onboarding.OnBoardingActivity
import javax.inject.Inject
import landing.LandingView
import landingpresenter.LandingPresenter as Presenter
import org.jetbrains.anko.frameLayout
import splitties.views.dsl.core.verticalLayout
import splitties.views.dsl.core.view
import app.view.ext.FontUtils
import app.view.ext.Logger
import colors.getColorRes

@AndroidEntryPoint
class LandingActivity : Hilt_LandingActivity(), LandingView {

    /**
     * Injected by Hilt, attached in onCreate and detached in onDestroy. Routing asks it whether
     * app-scheme links may open and, in the other cases, which screen comes next.
     */
    @Inject
    lateinit var mPresenter: Presenter<LandingView>

    /**
     * Used only to parse the "data" extra into FireBaseData.
     */
    @Inject
    lateinit var gson: Gson

    /**
     * Extras handed on to whichever screen comes next. routeFromIntent fills it and the open*
     * callbacks read it, so a callback that runs before routing carries nothing.
     */
    private val forwardedExtras = Bundle()

    /**
     * Runs when the splash animation ends. Incoming extras are copied after the payload params, so
     * an incoming key overrides the same key from the payload. For example, an incoming "intent"
     * extra replaces the payload's intent. A plain "intent" string extra also triggers URI routing
     * when no "data" extra is present.
     */
    private fun routeFromIntent() {
        // The "data" extra is a JSON string. Without it, firData stays null and only the raw
        // extras are forwarded.
        val firData = intent?.takeIf { it.hasExtra("data") }?.getStringExtra("data")?.let {
            gson.fromJson(it, FireBaseData::class.java)
        }
        // A payload with an empty intent adds nothing to the extras, not even its params.
        if (firData != null && firData.intent.isNotEmpty()) {
            // build intent forwarded extras
            run {
                BundleHelper.build(forwardedExtras, "intent", firData.intent)
            }
            firData.intParams.forEach {
                BundleHelper.build(forwardedExtras, it.key, it.value)
            }
            firData.stringParams.forEach {
                BundleHelper.build(forwardedExtras, it.key, it.value)
            }
            firData.longParams.forEach {
                BundleHelper.build(forwardedExtras, it.key, it.value)
            }
        }
        intent.extras?.let {
            forwardedExtras.putAll(it)
        }

        // With no "intent" value there is no link to open, so the elvis branch lets the presenter
        // pick the next screen.
        forwardedExtras.getString("intent")?.also {
            val action = Uri.parse(it)
            try {
                when (action.scheme) {
                    "app" -> {
                        // App-scheme links open only when the presenter allows it. Otherwise
                        // routing falls back to the normal next-screen choice.
                        if (mPresenter.canOpenDeepLink()) {
                            val intent = Intent(
                                Intent.ACTION_VIEW,
                                action
                            ).apply {
                                putExtras(forwardedExtras)
                                // The URI is already the intent's data, so the routing key is
                                // dropped from the extras.
                                removeExtra("intent")
                            }
                            startActivity(intent)
                            finish()
                        } else {
                            mPresenter.decideNextActivity()
                        }
                    }
                    "http", "https" -> {
                        // For web links, the payload params are also appended as query parameters.
                        // For example, intParams {count: 2} turns .../offer into
                        // .../offer?count=2. forwardedExtras, still holding "intent", is attached
                        // as well.
                        val uriExtractedBuilder = action.buildUpon()
                        firData?.intParams?.forEach {
                            uriExtractedBuilder.appendQueryParameter(it.key, it.value.toString())
                        }
                        firData?.stringParams?.forEach {
                            uriExtractedBuilder.appendQueryParameter(it.key, it.value)
                        }
                        firData?.longParams?.forEach {
                            uriExtractedBuilder.appendQueryParameter(it.key, it.value.toString())
                        }
                        Intent(
                            Intent.ACTION_VIEW,
                            uriExtractedBuilder.build()
                        ).apply {
                            putExtras(forwardedExtras)
                        }.also {
                            // This branch does not call finish. onStop closes the splash once the
                            // started activity covers it.
                            startActivity(it)
                        }
                    }
                }
            } catch (e: Exception) {
                // A malformed URI or a failed start, such as no activity handling the link, falls
                // back to the presenter's choice.
                e.printStackTrace()
                mPresenter.decideNextActivity()
            }
        } ?: mPresenter.decideNextActivity()
    }

    /**
     * Onboarding gets the same forwarded extras, and finish removes the splash at once.
     */
    override fun openOnBoarding() {
        val intent = Intent(this, OnBoardingActivity::class.java)
        intent.putExtras(forwardedExtras)
        startActivity(intent)
        finish()
    }

    /**
     * Picks how MainActivity is launched from this activity's own launch action. A shortcut click
     * is passed on with its action. A VIEW intent whose URI matches the app's deep-link host and
     * scheme becomes one launch per recognised query parameter. Other cases open MainActivity with
     * only the extras.
     */
    override fun openMainActivity() {

        // equals on a nullable String is null-safe, so a missing action takes the else branch. The
        // shortcut path does not call finish; onStop finishes the splash instead.
        if (intent.action.equals("action_shortcut_click")) {
            val intent = Intent(this, MainActivity::class.java)
            intent.action = "action_shortcut_click"
            intent.putExtras(forwardedExtras)
            startActivity(intent)
        } else {
            Logger.log("ir.mimelin.android.ui.base.view.BaseActivity , opening main activity. action is: ${intent.action}")
            when (intent.action) {
                Intent.ACTION_VIEW -> {
                    val dataUri = intent.data
                    // Both host and scheme must equal the resource strings, and a null URI fails
                    // the check.
                    if (getString(R.string.deepLinkHost).equals(dataUri?.host) && getString(R.string.deepLinkScheme).equals(
                            dataUri?.scheme
                        )
                    ) {
                        // Each of id, bimeBazaarId and purchaseId that is present starts its own
                        // MainActivity with CLEAR_TASK and NEW_TASK. They go under the extra keys
                        // transaction_id, IDENTIFIER and PURCHASE_ID. A URI with none of them
                        // starts nothing before finish.
                        dataUri?.getQueryParameter("id")?.let { id ->
                            startActivity(
                                Intent(this, MainActivity::class.java)
                                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                                    .setAction(Intent.ACTION_VIEW)
                                    .putExtras(forwardedExtras)
                                    .putExtra("transaction_id", id)
                            )
                        }
                        dataUri?.getQueryParameter("bimeBazaarId")?.let { id ->
                            startActivity(
                                Intent(this, MainActivity::class.java)
                                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                                    .setAction(Intent.ACTION_VIEW)
                                    .putExtras(forwardedExtras)
                                    .putExtra("IDENTIFIER", id)
                            )
                        }
                        dataUri?.getQueryParameter("purchaseId")?.let { id ->
                            startActivity(
                                Intent(this, MainActivity::class.java)
                                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                                    .setAction(Intent.ACTION_VIEW)
                                    .putExtras(forwardedExtras)
                                    .putExtra("PURCHASE_ID", id)
                            )
                        }
                    } else {
                        // A VIEW URI that does not match still opens MainActivity on a fresh task,
                        // but without the URI.
                        Logger.log("ir.mimelin.android.ui.base.view.BaseActivity, error ")
                        val intent = Intent(this, MainActivity::class.java)
                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                            .putExtras(forwardedExtras)
                        startActivity(intent)
                    }
                }

                "action_shortcut_click" -> {
                    startActivity(
                        Intent(this, MainActivity::class.java)
                            .setAction("action_shortcut_click")
                            .putExtras(forwardedExtras)
                    )
                }
                else -> {
                    // Launches with any other action keep the current task and carry only the
                    // extras.
                    val intent = Intent(this, MainActivity::class.java)
                    intent.putExtras(forwardedExtras)
                    startActivity(intent)
                }
            }

            finish()
        }
    }

    /**
     * Attaches the presenter before building the view tree, so it is ready when the end of the
     * animation triggers routing. The layout is built in code: a centred splash animation and a
     * grey label pinned to the bottom.
     */
    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        mPresenter.onAttach(this)

        val layout = frameLayout {
            addView(verticalLayout {
                // The animation view is a square of LOTTIE_DEFAULT_SIZE dp converted to pixels.
                // For example, 400 × density 2.0 gives 800 px per side.
                addView(view<LottieAnimationView> {
                    id = R.id.lottieAnim
                    enableMergePathsForKitKatAndAbove(true)
                    setAnimation(R.raw.splash_animation)
                    // Clears any existing listeners, so only the routing listener added in the
                    // posted block reacts to the animation.
                    removeAllAnimatorListeners()
                    // Routes to the next screen once the splash animation ends
                    post {
                        // Registered inside post, so the listener and the first play run after the
                        // view is attached.
                        addAnimatorListener(object : Animator.AnimatorListener {
                            override fun onAnimationCancel(p0: Animator) {
                            }

                            override fun onAnimationEnd(p0: Animator) {
                                routeFromIntent()
                            }

                            override fun onAnimationRepeat(p0: Animator) {
                            }

                            override fun onAnimationStart(p0: Animator) {
                            }
                        })
                        playAnimation()
                    }
                }, LinearLayout.LayoutParams(
                    (context.resources.displayMetrics.density * LOTTIE_DEFAULT_SIZE).toInt(),
                    (LOTTIE_DEFAULT_SIZE * context.resources.displayMetrics.density).toInt()
                ).apply {
                    gravity = Gravity.CENTER
                })
            }, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER
            })
            addView(view<TextView> {
                text = "v5.3.1"
                setTextColor(getColorRes(R.color.grey200))
                typeface = FontUtils.regular(this@LandingActivity)
            }, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = (Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM)
                // 32 dp above the bottom edge, converted to pixels with the screen density.
                bottomMargin = (32 * context.resources.displayMetrics.density).toInt()
            })
        }
        setContentView(layout)
    }

    override fun onDestroy() {
        // Detaches the presenter from this view before the activity is torn down.
        mPresenter.onDetach()
        super.onDestroy()
    }

    override fun onResume() {
        // Plays the splash again on each resume, in addition to the play started by the posted
        // block in onCreate.
        findViewById<LottieAnimationView>(R.id.lottieAnim)?.playAnimation()
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
        // Finishing on stop keeps the splash out of the back stack. Once any next screen covers
        // it, including the https and shortcut paths that skip finish, it closes. Leaving the app
        // from the splash also ends it.
        finish()
    }

    override fun openAuthActivity() {
        val intent = Intent(this, AuthActivity::class.java)
        intent.putExtras(forwardedExtras)
        startActivity(intent)
        finish()
    }

    companion object {

        /**
         * Width and height of the splash animation in dp, multiplied by display density in
         * onCreate.
         */
        const val LOTTIE_DEFAULT_SIZE = 400
    }
}
