/*
 * Lets the user change an existing password or set a first one, validating the fields and passing
 * requests to the injected presenter. The PASSWORD_IS_SET extra picks the mode. With a password,
 * one submit sends the current and new passwords. Without one, the first submit asks for an SMS
 * code, and the presenter then calls showCodeStep. After that, a second submit or a completed
 * five-digit code sends the phone number, code and new password. closeWithSuccess returns
 * RESULT_OK with the launching intent to the caller.
 */
package ir.mimelin.android.ui.profile.tabs.others.changepass.view

import android.app.Activity
import android.os.Bundle
import android.transition.TransitionManager
import android.view.View

import changepasswordpresenter.ChangePasswordPresenter
import changepassword.ChangePasswordView

import dagger.hilt.android.AndroidEntryPoint

import colors.getPrimaryColor
import app.view.ext.hideView
import app.view.ext.showView

import ir.mimelin.android.R
import ir.mimelin.android.ui.auth.password.set.SetPasswordRequest
import ir.mimelin.android.ui.base.view.BaseActivity
import ir.mimelin.android.widget.CustomToolbar

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_change_password.*

@AndroidEntryPoint
class ChangePasswordActivity : Hilt_ChangePasswordActivity(), ChangePasswordView {

    companion object { const val PASSWORD_IS_SET = "HAS_PASS" }
    // Becomes true only through showCodeStep. In the no-password mode, it decides whether a submit
    // asks for a code or sets the password.
    private var isCodeStep = false

    @Inject
    lateinit var mPresenter: ChangePasswordPresenter<ChangePasswordView>
    // Filled by the presenter through setPhoneNumber, and sent with both sendCode and setPassword.
    private var phoneNumber = ""
    private var passwordIsSet = true
    override fun showCodeStep() {
        isCodeStep = true
        TransitionManager.beginDelayedTransition(root)
        showView(llVerify)
        etCode.requestFocus()
        // Submits as soon as code entry completes with exactly five digits, without the submit
        // button being pressed.
        etCode.setOnCompleteListener {
            if (etCode.text.length == 5) mPresenter.setPassword(
                SetPasswordRequest(
                phoneNumber, etCode.text, etNewPass.text.toString()
            ))
        }
        btnSubmit.text = getString(R.string.verifyAndChangePass)
    }

    fun setupViews() {
        mToolbar.setIcon(R.drawable.close)
        mToolbar.setTitle(getString(if (passwordIsSet) R.string.changePass else R.string.set_password))
        mToolbar.setBackgroundColor(getPrimaryColor(this))
        mToolbar.setOnActionIconClickListener (object: CustomToolbar.ActionIconClickListener {
            override fun onActionIconClicked() {
                finish()
            }
        })

        // In the no-password mode, the old-password row is hidden and the button first asks for a
        // code.
        if (passwordIsSet.not()) {
            btnSubmit.text = getString(R.string.receiveCode)
            llOldPass.hideView()
        }

        btnSubmit.setOnClickListener(::onSubmitClick)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_password)
        mPresenter.attach(this)
        mPresenter.loadPasswordState()
        // Without the extra, passwordIsSet keeps its default of true, so the change-password
        // layout is shown.
        if (intent != null && intent.hasExtra(PASSWORD_IS_SET)) {
            passwordIsSet = intent?.getBooleanExtra(PASSWORD_IS_SET, true) ?: true
        }
        setupViews()
    }

    override fun onDestroy() {
        mPresenter.release()
        super.onDestroy()
    }

    override fun closeWithSuccess() {
        // Finishing is posted on the root view and delayed by 500 ms.
        root.postDelayed(::finishWithResult, 500)
    }

    private fun finishWithResult() {
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun onSubmitClick(view: View) {
        // Checks run in order and stop at the first failure: the current password (only when one
        // is set), then both new fields non-empty, then that they match, then a five-digit code
        // during the code step.
        if (passwordIsSet && etCurrentPass.text.toString() == "") {
            etCurrentPass.error = getString(R.string.this_feild_required)
            return
        }
        if (etNewPass.text.toString() == "") {
            etNewPass.error = getString(R.string.this_feild_required)
            return
        }
        if (etNewPassRepeat.text.toString() == "") {
            etNewPassRepeat.error = getString(R.string.this_feild_required)
            return
        }

        if (etNewPass.text.toString() != etNewPassRepeat.text.toString()) {
            etNewPassRepeat.error = getString(R.string.passwords_not_match)
            return
        }

        if (!passwordIsSet && isCodeStep && etCode.text.length != 5) {
            showWarningResource(R.string.codeMustBeFiveDigits)
            return
        }

        // showProgress is called here, before any of the three presenter requests below.
        showProgress()
        if (passwordIsSet)
            mPresenter.changePassword(etCurrentPass.text.toString(),etNewPass.text.toString())
        else {
            if (!isCodeStep)
                mPresenter.sendCode(phoneNumber)
            else {
                mPresenter.setPassword(SetPasswordRequest(
                    phoneNumber,
                    etCode.text,
                    etNewPass.text.toString()
                ))
            }
        }
    }

    override fun setPhoneNumber(phoneNumber: String) {
        this.phoneNumber = phoneNumber
    }
}
