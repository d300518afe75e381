/*
 * Shows the screen where the user enters a 5-character SMS code sent to args.phoneNumber, and
 * passes submit and resend actions to an injected presenter. The presenter is attached in
 * onViewCreated and detached in onDestroyView, and setUp wires the listeners, starts the countdown
 * and calls presenter.start. A 3-minute countdown drives the timer row. When it first expires, a
 * resend button appears and secondTime is set. Any later expiry replaces the row with a support
 * call button. onCancel shows a "sent again" note and, if autoResendEnabled is true, restarts the
 * countdown after 3 seconds. The countdown callbacks share the state fields secondTime, finished,
 * destroyed and remainingMillis with these view methods.
 */
package ir.mimelin.android.ui.auth.verify.view

import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.transition.Slide
import androidx.transition.TransitionManager
import com.google.android.material.button.MaterialButton
import verify.VerifyView as RetryableView
import contract.VerifyFragmentArgs
import app.view.ext.Logger
import app.view.ext.hideView
import ir.mimelin.android.R
import ir.mimelin.android.ui.auth.self.view.AuthActivity
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_verify.*
import verifypresenter.VerifyPresenter as Presenter
import support.SupportCaller

class VerifyFragment : Hilt_VerifyFragment(), RetryableView {

    /**
     * This is typed to the same view interface the fragment implements and is bound to this
     * fragment in onViewCreated.
     */
    @Inject
    lateinit var presenter: Presenter<RetryableView>

    val args: VerifyFragmentArgs by navArgs()

    /**
     * 3 × 60 × 1000 = 180000 ms. startCountdown reads this and tickMillis each time it builds a
     * timer, so changing either one affects only the next countdown.
     */
    var totalMillis = (3 * 60 * 1000L)
    var tickMillis = 1000L
    private var countDownTimer: CountDownTimer? = null
    /**
     * This is updated on every tick and reset to totalMillis on the first expiry and in onCancel.
     * startCountdown always starts from totalMillis, not from this value.
     */
    private var remainingMillis = totalMillis
    /**
     * onTick checks this flag and cancels the timer, because a CountDownTimer keeps firing after
     * its fragment is destroyed.
     */
    private var destroyed = false
    private var finished = false
    /**
     * This field is never set back to false. After the first expiry, every later expiry takes the
     * send-SMS branch.
     */
    private var secondTime = false
    /**
     * This class never changes this value. If it were false, setUp would relabel the submit button
     * and onCancel would not schedule the timer restart.
     */
    private var autoResendEnabled = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_verify, container, false)

    override fun onDestroy() {
        destroyed = true
        super.onDestroy()
    }

    override fun onDestroyView() {
        presenter.detach()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Attaching happens before the superclass call, so the presenter is bound before the base
        // class handles onViewCreated.
        presenter.attach(this)
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Listeners are set before showTimer. showTimer posts startCountdown, so the countdown
     * actually begins after setUp has returned and presenter.start has run.
     */
    override fun setUp(view: View) {
        if (!autoResendEnabled)
            btnSubmit.text = getString(R.string.btn_special)
        setupListeners()
        showTimer()
        presenter.start()
        tvExplains.setMainText(getString(R.string.verify_explain, args.phoneNumber))
        etCode.setOnClickListener { onCodeClick(it) }
        tvChangePhone.setOnClickListener { onChangePhoneClick(it) }

        // This builds a back button styled like AuthView's toolbar icon: a 32dp square at the end,
        // centered vertically. Tapping it pops one back-stack entry.
        flIconBack.addView(MaterialButton(flIconBack.context, null, R.style.Widget_MaterialComponents_Button_UnelevatedButton).apply {
            setCornerRadiusResource(R.dimen.button_corner_radius)
            setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.main_button_color))
            setRippleColorResource(R.color.main_button_color_ripple)
            insetTop = 0
            insetBottom = 0
            insetTop = 0
            insetBottom = 0
            iconPadding = 0
            iconGravity = MaterialButton.ICON_GRAVITY_TEXT_END
            text = ""
            setIconResource(R.drawable.arrow_back_24dp)
            setIconTintResource(R.color.colorLightNormalSurfaceForeground)
            setOnClickListener { onBackClick(it) }
        }, FrameLayout.LayoutParams(
            (flIconBack.context.resources.displayMetrics.density * 32).toInt(),
            (32 * flIconBack.context.resources.displayMetrics.density).toInt()).apply {
            gravity = Gravity.END or Gravity.CENTER_VERTICAL
        })
    }

    private fun setupListeners() {

        // When the code entry is complete, submit is enabled and clicked programmatically. That
        // runs onSubmitClick's length check and verify without the user tapping.
        etCode.setOnCompleteListener {
            hideProgress()
            btnSubmit.isEnabled = true
            btnSubmit.requestFocus()
            btnSubmit.performClick()
        }
        btnSubmit.setOnClickListener { onSubmitClick(it) }
        btnResendSMS.setOnClickListener { onResendClick(it) }
        btnSendSMS.setOnClickListener { onSendSmsClick(it) }
    }

    private fun onSendSmsClick(it: View?) {
        // This passes the fragment and two fixed strings to SupportCaller.
        SupportCaller.call(this, "1000001234567", "1234")
    }

    private fun onCodeClick(it: View?) {
        hideView(imgPhone)
    }

    private fun onChangePhoneClick(it: View?) {
        // Pops back to the phone entry without removing it. That destination is loginFragment in
        // the auth graph (an authFragment id is on no back stack, so popping to it did nothing),
        // and the pinned navigation's popBackStack takes no argument to save the popped state.
        findNavController().popBackStack(R.id.loginFragment, false)
    }

    private fun onResendClick(it: View?) {
        // Submit is re-enabled before the presenter is asked to resend to the same number.
        btnSubmit.isEnabled = true
        presenter.resend(args.phoneNumber)
    }

    private fun onSubmitClick(it: View?) {
        // The code must be exactly 5 characters. A 4- or 6-character code shows the warning and
        // skips verify.
        if (etCode.text.length != 5) {
            showWarningResource(R.string.warning)
            return
        }
        presenter.verify(args.phoneNumber, etCode.text)
    }

    private fun startCountdown() {
        // Cancelling the previous timer first means repeated showTimer calls never leave two
        // timers writing to btnTimer.
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(totalMillis, tickMillis) {
            override fun onFinish() {
                // If the view is gone, this returns early so the synthetic view lookups below are
                // not used.
                view ?: return
                Logger.debug("BaseFragment, onFinish. isSecondTime=$secondTime, isFinish=$finished")
                if (secondTime) {
                    finished = true
                    showSendSmsButton()
                } else {
                    // First expiry: offer a resend and restart the full countdown budget
                    secondTime = true
                    // Nothing here starts a new countdown. One starts again only when showTimer
                    // runs, for example through onCancel's delayed reset.
                    remainingMillis = totalMillis

                    // This animates the visibility changes below, so the affected views slide from
                    // the bottom of llTimerContainer.
                    TransitionManager.beginDelayedTransition(llTimerContainer, Slide(Gravity.BOTTOM))

                    btnResendSMS.visibility = View.VISIBLE
                    btnTimer.visibility = View.GONE
                    tvSMSSentAgain.visibility = View.GONE
                    tvDontReceiveSMS.visibility = View.GONE
                    btnSendSMS.visibility = View.GONE
                }
            }

            override fun onTick(millisUntilFinished: Long) {
                if (destroyed) {
                    cancel()
                } else {
                    // The synthetic lookup returns null once the view hierarchy is gone.
                    if (btnTimer == null) return
                    // For example, 125400 ms becomes 125 s, which is 2 minutes and 5 seconds and
                    // displays as "02" and "05". Integer division truncates, so the last 999 ms
                    // show as 00:00.
                    val allSeconds = (millisUntilFinished / 1000).toInt()
                    val seconds = allSeconds % 60
                    val minutes = allSeconds / 60

                    btnTimer.text = getString(R.string.btn_timer, if (minutes < 10) "0$minutes" else "$minutes", if (seconds < 10) "0$seconds" else "$seconds")
                    remainingMillis = millisUntilFinished
                }
            }
        }.start()
    }

    /**
     * This runs 3 seconds after onCancel. By then the fragment's view may already be gone, so it
     * is checked first.
     */
    private fun resetTimerAfterDelay() {
        view ?: return
        TransitionManager.beginDelayedTransition(llTimerContainer, Slide(Gravity.BOTTOM))

        tvSMSSentAgain.visibility = View.GONE
        showTimer()
    }

    /**
     * This is the final state after the second expiry: the timer and the resend button are hidden,
     * and only the no-SMS text and the call button are shown.
     */
    fun showSendSmsButton() {
        TransitionManager.beginDelayedTransition(llTimerContainer, Slide(Gravity.BOTTOM))
        btnResendSMS.visibility = View.GONE
        btnTimer.visibility = View.GONE
        tvDontReceiveSMS.visibility = View.VISIBLE
        btnSendSMS.visibility = View.VISIBLE
    }

    /**
     * This resets the row to show only the timer. startCountdown is posted through a Handler bound
     * to the current thread's looper, so it runs on a later pass of the message loop.
     */
    fun showTimer() {
        TransitionManager.beginDelayedTransition(llTimerContainer, Slide(Gravity.BOTTOM))

        btnTimer.visibility = View.VISIBLE

        tvSMSSentAgain.visibility = View.GONE
        btnResendSMS.visibility = View.GONE
        tvDontReceiveSMS.visibility = View.GONE
        btnSendSMS.visibility = View.GONE
        Handler().post { startCountdown() }
    }

    /**
     * The presenter calls this back. It shows the "sent again" note, hides resend, resets
     * remainingMillis and, when autoResendEnabled is true, schedules resetTimerAfterDelay to hide
     * the note and restart the countdown.
     */
    override fun onCancel() {
        TransitionManager.beginDelayedTransition(llTimerContainer, Slide(Gravity.BOTTOM))

        tvSMSSentAgain.visibility = View.VISIBLE

        btnResendSMS.visibility = View.GONE

        remainingMillis = totalMillis
        if (autoResendEnabled) {
            Handler().postDelayed({ resetTimerAfterDelay() }, 3000)
        }
    }

    /**
     * This casts the host activity to AuthActivity and rebuilds its views. Under any other host
     * activity, the cast throws ClassCastException.
     */
    override fun onRetry() {
        (getBaseActivity() as AuthActivity).setupViews()
    }

    /**
     * This pops one entry from the navigation back stack, unlike onChangePhoneClick, which pops
     * back to loginFragment.
     */
    private fun onBackClick(it: View?) {
        findNavController().popBackStack()
    }

    companion object
}
