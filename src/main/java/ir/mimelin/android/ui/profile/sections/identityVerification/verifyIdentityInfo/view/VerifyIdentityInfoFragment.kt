/*
 * Shows the screen where the user types a five-digit code sent by SMS, with a three-minute
 * countdown and a resend option, and passes the code to the injected presenter. setUp fills the
 * explanation text, wires the buttons and starts the first countdown. When that countdown runs
 * out, a resend button appears. hideProgress3, called through the view interface, shows a
 * confirmation and restarts the countdown three seconds later. When the second countdown runs out,
 * the timer area is hidden. The flags isSecondTime and isDestroyed are shared between the
 * lifecycle callbacks and the timer callbacks.
 */
package ir.mimelin.android.ui.profile.sections.identityVerification.verifyIdentityInfo.view

import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.transition.Slide
import androidx.transition.TransitionManager

import dagger.hilt.android.AndroidEntryPoint

import app.view.ext.Logger

import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.user.IdentityVerificationResponse
import ir.mimelin.android.ui.base.view.BaseFragment

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_verify_identity_info.*

import verifyidentityinfopresenter.VerifyIdentityInfoPresenter as CodeVerifyPresenter
import verifyview.MainViewModelContract
import verifyidentityinfo.VerifyIdentityInfoView as StatusView
import verifyview.VerifyIdentityInfoFragmentArgs

@AndroidEntryPoint
class VerifyIdentityInfoFragment : Hilt_VerifyIdentityInfoFragment(), StatusView {

    /**
     * Only one countdown is tracked: startCountDown overwrites this field, and onDestroyView
     * cancels and clears it.
     */
    private var timer: CountDownTimer? = null
    /**
     * Set in onDestroy so that a tick still arriving afterwards cancels its own timer instead of
     * touching views.
     */
    private var isDestroyed = false
    private var isFinish = false
    /**
     * False during the first countdown; onFinish flips it, so the next expiry hides the timer for
     * good instead of offering another resend.
     */
    private var isSecondTime = false
    private var isSubmitEnabled = true
    /**
     * setUp reads response.data.details.phoneNumber from these navigation arguments to choose the
     * explanation text.
     */
    val args : VerifyIdentityInfoFragmentArgs by navArgs()

    @Inject
    lateinit var mPresenter: CodeVerifyPresenter<StatusView>
    /**
     * 180 000 ms is three minutes, so the first tick is shown as roughly 02:59.
     */
    val timerDuration: Long = 180 * 1000
    private val tickInterval: Long = 1000
    private var remainingMillis: Long = timerDuration

    override fun startTimer() {
        val transition = Slide(Gravity.BOTTOM)
        TransitionManager.beginDelayedTransition(llTimerContainer, transition)
        tvTimer.visibility = View.VISIBLE
        tvSMSSentAgain.visibility = View.GONE
        btnResendSMS.visibility = View.GONE
        // The countdown starts on a later main-thread message rather than inside this call.
        Handler().post {
            startCountDown()
        }
    }

    /**
     * Hides the "sent again" text, then calls startTimer, which begins a fresh full-length
     * countdown.
     */
    private fun restartTimer() {
        val transition = Slide(Gravity.BOTTOM)
        TransitionManager.beginDelayedTransition(llTimerContainer, transition)
        tvSMSSentAgain.visibility = View.GONE
        startTimer()
    }

    private fun startCountDown() {
        timer = object : CountDownTimer(timerDuration, tickInterval) {
            override fun onFinish() {
                // The timer can outlive the view, and with no view the synthetic view lookups
                // below would be null.
                if (view == null) return
                Logger.log("BaseFragment, onFinish. isSecondTime=$isSecondTime, isFinish=$isFinish")
                // The first expiry offers a resend; the second one hides the timer for good.
                if (isSecondTime) {
                    isFinish = true
                    hideTimerViews()
                } else {
                    isSecondTime = true
                    remainingMillis = timerDuration
                    val transition = Slide(Gravity.BOTTOM)
                    TransitionManager.beginDelayedTransition(llTimerContainer, transition)
                    btnResendSMS.visibility = View.VISIBLE
                    tvTimer.visibility = View.GONE
                    tvSMSSentAgain.visibility = View.GONE
                }
            }

            override fun onTick(millisUntilFinished: Long) {
                if (isDestroyed) { cancel(); return }

                if (tvTimer == null) return

                // Worked example: 125 400 ms left gives 125 seconds, so mm = 2 and ss = 5, padded
                // to "02" and "05" for the timerPhoneNumer string.
                val second: Int = (millisUntilFinished / 1000).toInt()
                val ss: Int = second % 60
                val mm: Int = second / 60
                val st: String = if (mm < 10) "0$mm" else "$mm"
                val ss1: String = if (ss < 10) "0$ss" else "$ss"
                tvTimer.text = getString(R.string.timerPhoneNumer, st, ss1)
                remainingMillis = millisUntilFinished
            }
        }
        timer?.start()
    }

    /**
     * Shows the "sent again" text in place of the resend button. After a three-second delay it
     * restarts the countdown, but only if the view still exists then.
     */
    override fun hideProgress3() {
        val transition = Slide(Gravity.BOTTOM)
        TransitionManager.beginDelayedTransition(llTimerContainer, transition)
        tvSMSSentAgain.visibility = View.VISIBLE
        btnResendSMS.visibility = View.GONE
        remainingMillis = timerDuration
        if (isSubmitEnabled) Handler().postDelayed({ if (view != null) restartTimer() }, 3000)
    }

    /**
     * Navigates onward with a response built from true, null and the message, using an empty
     * string when the message is null.
     */
    override fun showMessage(info: String?) {
        findNavController().navigate(
            MainViewModelContract.actionVerifyIdentityInfo(
            IdentityVerificationResponse(true, null, info?: ""
            )
        ))
    }

    override fun onDestroy() {
        isDestroyed = true
        super.onDestroy()
    }

    /**
     * Cancels the countdown so no tick or finish touches the destroyed view, and releases the
     * presenter attached in onViewCreated.
     */
    override fun onDestroyView() {
        timer?.cancel()
        timer = null
        mPresenter.release()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mPresenter.attach(this)
        super.onViewCreated(view, savedInstanceState)
    }

    fun setClickListeners() {
        btnSubmit.setOnClickListener(::onSubmitClick)
        btnResendSMS.setOnClickListener(::onResendClick)
    }

    override fun setUp(view: View) {
        val phone = args.response.data?.details?.phoneNumber
        // The phone-specific explanation is used only when the arguments carry a phone number;
        // otherwise the generic text is shown.
        if (phone != null) tvExplains.setMainText(getString(R.string.verify_explain, phone))
        else tvExplains.setMainText(getString(R.string.verify_simple_explain))

        if (!isSubmitEnabled) btnSubmit.text = getString(R.string.verify)
        setClickListeners()
        startTimer()
        mPresenter.resetForm()
    }

    override fun hideTimerViews() {
        val transition = Slide(Gravity.BOTTOM)
        TransitionManager.beginDelayedTransition(llTimerContainer, transition)
        btnResendSMS.visibility = View.GONE
        tvTimer.visibility = View.GONE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_verify_identity_info, container, false)
    }

    private fun onSubmitClick(view: View) {
        // Codes whose length is not exactly five are rejected with a hint before the presenter is
        // asked to verify.
        if (!isSubmitEnabled) return
        if (etCode.text.length != 5) {
            showInfoResource(R.string.fiveDigits)
            return
        }
        mPresenter.verifyCode(etCode.text)
    }

    private fun onResendClick(view: View) {
        mPresenter.resendCode()
    }
}
