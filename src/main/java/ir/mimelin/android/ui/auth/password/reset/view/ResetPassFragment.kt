/*
 * Lets the user reset a password with a received code for the phone number given in the navigation
 * args. The user enters the code and a new password, and verifyCode goes to the injected
 * presenter. The presenter calls back finishAuth, which either starts MainActivity as a fresh task
 * or just finishes the host AuthActivity, depending on whether that activity reports an enabled
 * toolbar. The phone number is copied from the args in onCreate, before setUp uses it for the
 * explanation text and for submit.
 */
package ir.mimelin.android.ui.auth.password.reset.view

import androidx.navigation.fragment.navArgs
import app.view.ext.Logger
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import resetpasspresenter.ResetPassPresenter
import resetpass.ResetPassFragmentArgs
import resetpass.ResetPassView
import dagger.hilt.android.AndroidEntryPoint
import intents.ActivityHelper
import ir.mimelin.android.R
import ir.mimelin.android.ui.auth.self.view.AuthActivity
import ir.mimelin.android.ui.base.view.BaseFragment
import ir.mimelin.android.ui.main.view.MainActivity
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_reset_password.*

@AndroidEntryPoint
class ResetPassFragment : Hilt_ResetPassFragment(), ResetPassView {

    @Inject
    lateinit var presenter: ResetPassPresenter<ResetPassView>

    private val args by navArgs<ResetPassFragmentArgs>()

    // Stays empty until onCreate copies args.phoneNumber, so it is not used earlier.
    private var phoneNumber: String = ""

    override fun finishAuth() {
        // The toolbar flag of the host AuthActivity picks between launching the main screen and
        // closing the auth flow.
        if ((getBaseActivity() as AuthActivity).isToolbarEnabled()) {
            Logger.log("LoginFragment , opening main activity")
            val intent = ActivityHelper.createIntent(requireActivity(), MainActivity::class.java, *arrayOf())
            // NEW_TASK together with CLEAR_TASK discards the existing task, so the auth screens
            // are not left on the back stack behind MainActivity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
        } else {
            Logger.log("LoginFragment , finishing current AuthActivity")
            (getBaseActivity() as AuthActivity).finish()
        }
    }

    private fun setupListeners() {
        // Finishing code entry moves focus straight to the password field.
        etCode.setOnCompleteListener {
            etPassword.requestFocus()
        }
        etPassword.setTextWatcher(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                // Both fields must be non-empty. Only edits to the password field re-run this
                // check, so a code entered after the password does not update the button until the
                // password changes.
                btnSubmit.isEnabled = s.toString().isNotEmpty() && etCode.text.isNotEmpty()
            }
        })
        btnSubmit.setOnClickListener { handleSubmitClick(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        phoneNumber = args.phoneNumber
    }

    override fun onDestroyView() {
        presenter.detach()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        presenter.attach(this)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_reset_password, container, false)
    }

    override fun setUp(view: View) {
        tvExplains.setMainText(getString(R.string.reset_pass_explain,phoneNumber))
        setupListeners()
        presenter.start()
    }

    private fun handleSubmitClick(view: View) {
        // The code, password and phone number are passed as they are, without the encoding used on
        // the enter-password screen.
        presenter.verifyCode(etCode.text, etPassword.text.toString(), phoneNumber)
    }

    companion object
}
