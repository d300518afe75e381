/*
 * Collects the password for a phone number received as a navigation argument and hands submit and
 * forgot-password actions to an injected presenter. The presenter is attached before the base view
 * setup runs and detached before the view is torn down. Its callbacks drive the result: finishing
 * auth through the host AuthActivity, navigating to the reset screen, or clearing the field. Both
 * the phone number and the password pass through encode before they reach the presenter.
 */
package ir.mimelin.android.ui.auth.enter_password.view

import enterpassword.EnterPasswordFragmentArgs
import enterpassword.EnterPasswordFragmentDirections
import enterpassword.EnterPasswordView
import keyboard.KeyboardListener
import keyboard.addKeyboardListener
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import dagger.hilt.android.AndroidEntryPoint
import utils.encode
import app.view.ext.setVisible
import app.view.ext.showView
import android.text.TextUtils
import ir.mimelin.android.R
import ir.mimelin.android.ui.auth.self.view.AuthActivity
import ir.mimelin.android.ui.base.view.BaseFragment
import enterpasswordpresenter.BasePresenter
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_enter_password.*

@AndroidEntryPoint
class EnterPasswordFragment : Hilt_EnterPasswordFragment(), EnterPasswordView {

    // Injected by Hilt. It is only attached to this view between onViewCreated and onDestroyView.
    @Inject
    lateinit var presenter: BasePresenter<EnterPasswordView>

    private val args by navArgs<EnterPasswordFragmentArgs>()


    override fun setUp(view: View) {
        setupListeners()
        presenter.start()
        edtPassword.setHint(getString(R.string.hint_password))
        // Hides the password animation while the soft keyboard is open
        requireActivity().addKeyboardListener(object : KeyboardListener {
            override fun onKeyboardVisibilityChanged(opened: Boolean) {
                try {
                    ivPassWord.setVisible(!opened)
                } catch (e: Exception) {
                }
            }

        })
        edtPassword.setOnFocusChangeListener { }
        edtPassword.setImeOption(EditorInfo.IME_ACTION_DONE)
        // The Done action restores the password image without submitting anything.
        edtPassword.setEditorActionListener { ivPassWord.showView() }
    }

    private fun setupListeners() {
        btnSubmit.setOnClickListener { handleSubmitClick(it) }
        edtPassword.setTextWatcher(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Submit is enabled only while the field holds text, so clearing the field
                // disables it again.
                btnSubmit?.isEnabled = !TextUtils.isEmpty(edtPassword.text)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })
        btnForgotPassword.setOnClickListener { handleForgotPasswordClick(it) }
    }

    private fun handleForgotPasswordClick(view: View?) {
        // The same encoded phone number is used here and in handleSubmitClick, so the presenter
        // sees one form for both requests.
        presenter.forgotPassword(args.phoneNumber.encode())
    }

    override fun onDestroyView() {
        presenter.detach()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Attaching before super.onViewCreated means the presenter already holds this view when
        // the base class continues view setup.
        presenter.attach(this)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_enter_password, container, false)
    }

    override fun finishAuth() {
        (requireActivity() as AuthActivity).finishAuth()
    }

    override fun navigateToReset(phone: String) {
        // The reset screen gets the phone number from this fragment's navigation args.
        val action = EnterPasswordFragmentDirections
                .actionEnterPasswordFragmentToResetPassFragment(args.phoneNumber)
        findNavController().navigate(action)
    }


    override fun clearPasswordField() {
        edtPassword.setText("")
    }

    private fun handleSubmitClick(view: View) {
        // This guard covers a submit while the field is empty, which the text watcher normally
        // prevents by disabling the button.
        if (edtPassword.text.isEmpty()) {
            edtPassword.setError(getString(R.string.this_feild_required))
            return
        }
        presenter.submitPassword(args.phoneNumber.encode(), edtPassword.text.toString().encode())
    }

    companion object
}
