package ir.mimelin.android.ui.profile.sections.identityVerification.verificationForm.view

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.google.android.material.button.MaterialButton
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.user.IdentityVerificationResponse
import verificationform.IdentityVerificationFormView
import verificationformpresenter.IdentityVerificationFormPresenter
import javax.inject.Inject

/** The identity details to verify: national code (10 digits) and birth date. */
@AndroidEntryPoint
class IdentityVerificationFormFragment : Hilt_IdentityVerificationFormFragment(), IdentityVerificationFormView {

    @Inject
    lateinit var mPresenter: IdentityVerificationFormPresenter<IdentityVerificationFormView>

    private lateinit var nationalCode: EditText
    private lateinit var birthDate: EditText

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val pad = (16 * resources.displayMetrics.density).toInt()
        nationalCode = EditText(context).apply {
            setHint(R.string.national_code)
            inputType = InputType.TYPE_CLASS_NUMBER
        }
        birthDate = EditText(context).apply { setHint(R.string.birth_date_hint) }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad)
            addView(nationalCode)
            addView(birthDate)
            addView(MaterialButton(context).apply {
                setText(R.string.confirm)
                setOnClickListener { submit() }
            })
        }
    }

    override fun setUp(view: View) {
        mPresenter.attach(this)
    }

    private fun submit() {
        val code = nationalCode.text.toString().trim()
        if (code.length != 10) {
            nationalCode.error = getString(R.string.national_code_invalid)
            return
        }
        if (birthDate.text.isNullOrBlank()) {
            birthDate.error = getString(R.string.this_feild_required)
            return
        }
        mPresenter.submit(code, birthDate.text.toString().trim())
    }

    override fun onDocumentsSubmitted(response: IdentityVerificationResponse) {
        findNavController().navigate(R.id.action_identityVerificationForm_to_verifyIdentityInfo, bundleOf("response" to response))
    }

    override fun onDestroyView() {
        mPresenter.release()
        super.onDestroyView()
    }
}
