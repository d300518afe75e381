package ir.mimelin.android.ui.profile.sections.identityVerification.verification.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import app.verification.IdentityVerificationPresenter
import com.google.android.material.button.MaterialButton
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.user.IdentityVerificationResponse
import verification.IdentityVerificationView
import javax.inject.Inject

/** Verification details (argument "response"): the verified phone, the picture guide, editing the details. */
@AndroidEntryPoint
class IdentityVerificationFragment : Hilt_IdentityVerificationFragment(), IdentityVerificationView {

    @Inject
    lateinit var mPresenter: IdentityVerificationPresenter<IdentityVerificationView>

    private lateinit var phone: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val pad = (16 * resources.displayMetrics.density).toInt()
        phone = TextView(context)
        val response = arguments?.getSerializable("response") as IdentityVerificationResponse?
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad)
            addView(TextView(context).apply { text = response?.data?.identity?.description ?: getString(R.string.label_verified) })
            addView(phone)
            addView(MaterialButton(context).apply {
                setText(R.string.picture_guide)
                setOnClickListener { mPresenter.loadPicGuide() }
            })
            addView(MaterialButton(context).apply {
                setText(R.string.edit_identity_info)
                setOnClickListener {
                    findNavController().navigate(R.id.identityVerificationForm, Bundle().apply { putSerializable("response", response) })
                }
            })
        }
    }

    override fun setUp(view: View) {
        mPresenter.attach(this)
        mPresenter.showPhoneNumber()
    }

    override fun submitPhone(userPhone: String) {
        phone.text = userPhone
    }

    override fun onDestroyView() {
        mPresenter.release()
        super.onDestroyView()
    }
}
