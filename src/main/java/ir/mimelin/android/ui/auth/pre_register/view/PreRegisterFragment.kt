/*
 * Phone-number entry screen of the auth flow: the user types a number, and the two buttons pass
 * its normalized text to the injected presenter. A text watcher copies each edit into the host
 * AuthActivity's toolbarTitle and enables the buttons only at eleven characters. The presenter
 * answers through onPreRegisterSubmitted, onPreRegisterResult or navigateToVerify, which pick a
 * destination or show a message. The presenter is attached in setUp before any click can reach it
 * and detached in onDestroy.
 */
package ir.mimelin.android.ui.auth.pre_register.view

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import uc.FragmentPreRegisterBinding
import extensions.normalized
import app.view.ext.setVisible
import app.view.ext.showView
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.auth.PreRegisterResponse
import ir.mimelin.android.ui.auth.self.view.AuthActivity
import ir.mimelin.android.ui.base.view.BaseFragment
import javax.inject.Inject
import keyboard.KeyboardListener
import keyboard.KeyboardUtils
import preregisterpresenter.PreRegisterPresenter as Presenter
import preregister.PreRegisterFragmentDirections
import preregister.PreRegisterView

@AndroidEntryPoint
class PreRegisterFragment : Hilt_PreRegisterFragment(), PreRegisterView {

    /**
     * Injected by Hilt; usable only between attach in setUp and detach in onDestroy.
     */
    @Inject
    lateinit var mPresenter: Presenter<PreRegisterView>

    private lateinit var binding: FragmentPreRegisterBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): LinearLayout {

        binding = FragmentPreRegisterBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun setUp(view: View) {

        // Attached before the listeners exist, so no click can reach a presenter with no view to
        // call back.
        mPresenter.attach(this)
        setupListeners()

        // Runs after setupListeners, so the watcher fires on the restored text, writes it back
        // unchanged and enables the buttons if it is already eleven characters long.
        binding.edtPhone.setText((requireActivity() as AuthActivity).toolbarTitle)

        binding.edtPhone.setHint(getString(R.string.enter_phone_number_as_zero))

        // The editor action restores the logo and turns the terms text green, while focus changes
        // turn it gray.
        binding.edtPhone.setEditorActionListener {

            binding.layoutLogo.showView()
            binding.tvTerms.setTextColor(ContextCompat.getColor(requireContext(), R.color.new_green_100))

        }

        binding.edtPhone.setOnFocusChangeListener {

            binding.tvTerms
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.gray))

        }

        // Hide the logo while the soft keyboard is shown
        KeyboardUtils.addKeyboardListener(requireActivity(), KeyboardListener { isShown: Boolean ->
            try {
                binding.layoutLogo.setVisible(isShown.not())
            } catch (e: Exception) {
            }
        })

    }

    override fun onStop() {
        super.onStop()
    }

    fun setupListeners() {

        // Register sends the number but leaves the field editable, unlike submit below.
        binding.btnRegister.setOnClickListener {

            mPresenter.register(binding.edtPhone.text.normalized())

        }
        binding.btnSubmit.setOnClickListener {

            // Locked so the number cannot change while a submit is pending; dismissDialog unlocks
            // it.
            binding.edtPhone.isEnabled = false

            mPresenter.submit(binding.edtPhone.text.normalized())

        }

        binding.tvTerms.setOnSpanClickListener { openUrl("https://company.example/terms", true) }


        binding.edtPhone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                (requireActivity() as AuthActivity).toolbarTitle = s.toString()
                // Actions are available only for a complete 11-digit phone number
                binding.btnSubmit.isEnabled = binding.edtPhone.text.length == 11
                binding.btnRegister.isEnabled = binding.edtPhone.text.length == 11

                if (binding.edtPhone.text.length == 11) {

                    // A complete number clears any progress shown and restores the logo even if
                    // the keyboard hid it.
                    hideProgress()
                    binding.layoutLogo.showView()
                    binding.tvTerms.setTextColor(ContextCompat.getColor(requireContext(), R.color.new_green_100))
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })


    }

    override fun onDestroy() {
        // Detached before the base teardown so the presenter stops calling back into this view.
        mPresenter.detach()
        super.onDestroy()
    }

    // Every answer to a submit, an error too, ends the loading here, so the number can be edited
    // again.
    override fun dismissDialog() {
        super.dismissDialog()
        binding.edtPhone.isEnabled = true
    }

    override fun onPreRegisterSubmitted(response: PreRegisterResponse?, phone: String) {

        // A missing response or data is ignored with no message; the field stays as dismissDialog
        // left it.
        if (response?.data == null) return

        val data = response.data!!

        // Allowed numbers go to registration with the whole response; otherwise the user is told
        // they already submitted.
        if (data.canSubmit()) {

            findNavController().navigate(
                PreRegisterFragmentDirections.actionPreRegisterFragmentToRegisterFragment(
                    phone,
                    response
                )
            )

        } else {

            showMessage(getString(R.string.you_are_submited))

        }
    }

    override fun onPreRegisterResult(response: PreRegisterResponse?, phone: String) {

        if (response?.data == null) return

        val data = response.data!!

        // Branch order matters: a registered user who is both blocked and has a password gets the
        // blocked message, not the password screen.
        when {

            data.isRegistered() && data.isBlocked() -> {
                showMessage(getString(R.string.user_blocked_info))
            }
            data.isRegistered() && data.hasPassword() -> {
                try {
                    // Any exception thrown by this navigation is caught and ignored, so the screen
                    // simply stays put.
                    findNavController().navigate(
                        PreRegisterFragmentDirections.actionPreRegisterFragmentToEnterPassword(
                            phone
                        )
                    )
                } catch (e: Exception) {
                }
            }
            data.needsPhoneSubmit() -> {
                findNavController().navigate(
                    PreRegisterFragmentDirections.actionPreRegisterFragmentToRegisterFragment(
                        binding.edtPhone.text,
                        response
                    )
                )
            }
            else -> {
                // No case matched, so the presenter decides the next step for this number.
                mPresenter.continueWithPhone(phone)
            }
        }
    }

    override fun navigateToVerify(phone: String) {
        // Called back by the presenter to open verification for the given number.
        findNavController().navigate(
            PreRegisterFragmentDirections.actionPreRegisterFragmentToVerifyFragment(
                phone
            )
        )
    }
}
