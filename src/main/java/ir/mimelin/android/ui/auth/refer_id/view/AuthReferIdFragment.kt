/*
 * Collects an optional invitation code during sign-up and passes it, with the phone number, to the
 * presenter, which calls navigateToVerify to move on to phone verification. The navigation
 * arguments supply the phone and an optional pre-registration response. That response can prefill
 * and lock the code field, or make the code required. setUp attaches the presenter before any
 * click can reach it, and onDestroy detaches it.
 */
package ir.mimelin.android.ui.auth.refer_id.view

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
import ir.mimelin.android.R
import ir.mimelin.android.ui.base.view.BaseFragment
import kotlinx.android.synthetic.main.fragment_auth_refer_id.*
import referid.AuthReferIdFragmentArgs
import referid.AuthReferIdFragmentDirections
import referid.AuthReferIdView
import referidpresenter.AuthReferIdPresenter
import javax.inject.Inject

@AndroidEntryPoint
class AuthReferIdFragment : Hilt_AuthReferIdFragment(), AuthReferIdView {

    /**
     * Injected by Hilt; setUp attaches this fragment as its view, so the results of submitReferId
     * come back through the AuthReferIdView callbacks.
     */
    @Inject
    lateinit var mPresenter: AuthReferIdPresenter<AuthReferIdView>

    val args by navArgs<AuthReferIdFragmentArgs>()

    override fun onDestroy() {
        mPresenter.detach()
        super.onDestroy()
    }

    override fun setUp(view: View) {
        mPresenter.attach(this)
        // A non-empty code from the server is shown and the field disabled so it can't be edited;
        // this runs before setupListeners, so the text watcher never sees the prefill.
        args.preRegisterResponse?.data?.let {
            if (it.referId.isNotEmpty()) {
                edtReferId.setText(it.referId)
                edtReferId.isEnabled = false
            }
        }
        edtReferId.setHint(getString(R.string.hint_invitation_code))
        edtReferId.setImeOption(EditorInfo.IME_ACTION_DONE)
        edtReferId.setEditorActionListener { hideProgress() }

        setupListeners()
    }

    private fun setupListeners() {
        btnContinue.setOnClickListener { onContinueClick(it) }
        btnlater.setOnClickListener { onLaterClick(it) }
        edtReferId.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                // Continue is enabled from five characters on: "abcd" leaves it disabled, "abcde"
                // enables it.
                btnContinue.setEnabled(s.toString().length > 4)
            }
        })
    }

    private fun onContinueClick(@Suppress("UNUSED_PARAMETER") view: View) {
        // Only a response that explicitly marks the code as required blocks an empty submit; with
        // no response, or with the flag false, an empty code is sent.
        if (args.preRegisterResponse?.data?.isReferIdRequired == true &&
            edtReferId.text.isEmpty()
        ) {
            showInfoResource(R.string.message_invitation_code_required)
            return
        }
        mPresenter.submitReferId(args.phone, edtReferId.text)
    }

    private fun onLaterClick(@Suppress("UNUSED_PARAMETER") view: View) {
        // Skipping sends whatever is in the field, even when it is empty.
        mPresenter.submitReferId(args.phone, edtReferId.text)
    }

    override fun navigateToVerify(phone: String) {
        // The destination receives the phone taken from this fragment's own navigation arguments.
        findNavController().navigate(
            AuthReferIdFragmentDirections.actionAuthReferIdFragmentToVerifyFragment(args.phone)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_auth_refer_id, container, false)
    }

    companion object
}
