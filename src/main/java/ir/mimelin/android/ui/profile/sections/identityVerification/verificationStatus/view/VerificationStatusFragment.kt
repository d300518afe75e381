/*
 * Shows the user's identity verification status and lets them act on it. setUp attaches the
 * injected presenter, asks it for the status and markups, and reads any status passed in through
 * navigation arguments. The presenter answers through onVerificationStatusLoaded and showMarkups.
 * Those results go into the data and markups fields, and updateViews re-renders from data. The
 * click handlers pass the current data to the success or failure destinations, open a support
 * page, or show the cached markups in a bottom sheet. The presenter is attached in setUp and
 * detached in onDestroyView.
 */
package ir.mimelin.android.ui.profile.sections.identityVerification.verificationStatus.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import dagger.hilt.android.AndroidEntryPoint

import app.view.ext.hideView
import app.view.ext.showView

import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.user.IdentityVerificationResponse
import ir.mimelin.android.data.model.api.user.IdentityVerificationResponse.VerificationData
import ir.mimelin.android.data.model.api.user.IdentityVerificationResponse.VerificationState
import ir.mimelin.android.ui.useful.MarkupBottomSheet

import java.util.Locale

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_verification_status.*

import markup.Markup

import presenter.PresenterContract

import verificationstatus.VerificationStatusFragmentArgs
import verificationstatus.VerificationStatusFragmentDirections
import verificationstatus.VerificationStatusView

@AndroidEntryPoint
class VerificationStatusFragment : Hilt_VerificationStatusFragment(), VerificationStatusView {
    /**
     * The presenter is attached in setUp and detached in onDestroyView, so its view callbacks are
     * tied to this view's lifetime.
     */
    @Inject
    lateinit var mPresenter: PresenterContract<VerificationStatusView>
    private val args: VerificationStatusFragmentArgs by navArgs()
    /**
     * Current verification data: null renders the pre-verification layout. It is replaced by the
     * navigation argument in setUp and by every presenter status result.
     */
    private var data: VerificationData? = null
    /**
     * Markups cached by showMarkups: an empty list makes the "more info" tap ask the presenter
     * instead of opening the sheet directly.
     */
    private var markups: ArrayList<Markup.MarkupItem> = arrayListOf()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_verification_status, container, false)
    }

    /**
     * updateViews runs before data is read from the arguments, so this first render uses whatever
     * data already holds.
     */
    override fun setUp(view: View) {
        updateViews()
        mPresenter.attach(this)
        showLoading()
        mPresenter.onViewInitialized()
        mPresenter.getVerificationStatus()
        // Missing or unreadable navigation arguments leave the data empty
        data = try {
            args.verificationStatus.data
        } catch (e: Exception) {
            null
        }
        btnContactSupport.setOnClickListener { onContactSupportClick(it) }
        btnEdit.setOnClickListener { onEditClick(it) }
        btnStart.setOnClickListener { onStartClick(it) }
        tvMoreInfo.setOnClickListener { onMoreInfoClick(it) }
    }

    private fun onMoreInfoClick(@Suppress("UNUSED_PARAMETER") view: View) {
        // The first tap fetches the markups through the presenter. Once showMarkups has stored a
        // non-empty list, later taps open the sheet straight from the cache.
        if (markups.isNotEmpty()) {
            showMarkups(markups)
        } else {
            mPresenter.getMarkups()
        }
    }

    private fun onStartClick(@Suppress("UNUSED_PARAMETER") view: View) {
        val nav = findNavController()
        // A null data or personal section fails the == true check, so the user goes to the failure
        // destination. Both branches wrap the same data with a true flag.
        if (data?.personal?.verified == true) nav.navigate(
            VerificationStatusFragmentDirections.actionVerificationStatusToSuccess(
                IdentityVerificationResponse(
                    true,
                    data
                )
            )
        )
        else nav.navigate(
            VerificationStatusFragmentDirections.actionVerificationStatusToFailure(
                IdentityVerificationResponse(
                    true,
                    data
                )
            )
        )
    }

    private fun onEditClick(@Suppress("UNUSED_PARAMETER") view: View) {
        // This always goes to the success destination, whatever the current verification state.
        findNavController().navigate(
            VerificationStatusFragmentDirections.actionVerificationStatusToSuccess(
                IdentityVerificationResponse(true, data)
            )
        )
    }

    private fun onContactSupportClick(@Suppress("UNUSED_PARAMETER") view: View) {
        openUrl("https://app.example/support", true)
    }

    override fun onVerificationStatusLoaded(result: IdentityVerificationResponse?) {
        data = result?.data
        updateViews()
    }

    private fun updateViews() {
        // Both layouts are hidden first so each pass shows at most one. A state that hits the else
        // branch leaves both hidden.
        layoutVerificationStatus.hideView()
        layoutPreVerification.hideView()
        // btnEdit is only ever shown here, never hidden, so once visible it stays visible through
        // later updates.
        if (data?.personal?.verified == true) {
            btnEdit.showView()
        }


        // The status is lowercased with Locale.ROOT so the lookup does not depend on the device
        // locale. A missing status becomes an empty string, and a null result is shown like
        // Unverified.
        val state = VerificationState.fromValue(data?.identity?.status?.lowercase(Locale.ROOT) ?: "")
        val description = data?.identity?.description.orEmpty()
        when (state) {
            VerificationState.Unverified, null -> {
                layoutPreVerification.showView()
            }

            VerificationState.Verifying -> {
                layoutVerificationStatus.showView()
                setStatus(R.drawable.ic_hourglass, getString(R.string.label_verifying), description, R.color.sea)
            }

            VerificationState.Rejected -> {
                layoutVerificationStatus.showView()
                setStatus(R.drawable.ic_rejected, getString(R.string.label_rejected), description, R.color.red_700)
                btnContactSupport.showView()
            }

            // This uses the same red rejected label as Rejected but a different icon, and it does
            // not show the support button.
            VerificationState.MissingDocuments -> {
                layoutVerificationStatus.showView()
                setStatus(R.drawable.ic_rejected_extra, getString(R.string.label_rejected), description, R.color.red_700)
            }

            VerificationState.Verified -> {
                layoutVerificationStatus.showView()
                setStatus(R.drawable.ic_verified, getString(R.string.label_verified), description, R.color.lime)
            }

            else -> {}
        }

    }


    /**
     * The second argument fills the header and the third fills the subtitle. The color applies
     * only to the header text.
     */
    private fun setStatus(
        @DrawableRes img: Int, description: String, subtitle: String, @ColorRes color: Int
    ) {
        ivStatus.setImageResource(img)
        tvStatusHeader.text = description
        tvStatusSubTitle.text = subtitle
        tvStatusHeader
            .setTextColor(ContextCompat.getColor(requireContext(), color))
    }

    /**
     * The list is stored in the markups field, so later "more info" taps reuse it without another
     * presenter call.
     */
    override fun showMarkups(markups: ArrayList<Markup.MarkupItem>) {
        markups?.let { items ->
            this.markups = items
            MarkupBottomSheet(requireContext()).setTitle(getString(R.string.identity_verification_title))
                .setButtonText(getString(R.string.ok)).setItems(items).show()
        }
    }

    override fun onDestroyView() {
        // Detaching before super.onDestroyView pairs with the attach in setUp, and happens while
        // the view still exists.
        mPresenter.detach()
        super.onDestroyView()
    }

    companion object
}
