/*
 * Hosts the flight refund flow, a navigation graph of screens under a toolbar, a hairline divider
 * and a step indicator. In onCreate it inflates the binding, attaches the injected presenter and
 * then builds the views. A destination listener restyles the step icons, label colors and title on
 * each screen change. Back presses walk the navigation back stack until the search screen, where
 * the activity finishes. The presenter is detached in onDestroy, pairing the attach in onCreate.
 */
package ir.mimelin.android.ui.vitrin.flight.refund

import extensions.getHairlineWidth
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.navigation.findNavController
import app.profit.view.AppBarUi
import app.profit.view.createAppBar
import app.profit.view.createDivider
import ir.mimelin.android.R
import javax.inject.Inject
import refund.RefundPresenter as Presenter
import uc.ActivityEsterdadBinding

class RefundActivity : Hilt_RefundActivity() {
    private lateinit var binding: ActivityEsterdadBinding
    private lateinit var refundNativationController: NavController
    private lateinit var mToolbar: AppBarUi

    @Inject
    lateinit var mPresenter: Presenter<Any>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEsterdadBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The presenter is attached only after setContentView, so the views already exist when it
        // gets the activity.
        mPresenter.attach(this)

        initViews()
    }

    private fun initViews() {
        // The nav host fragment is looked up in the inflated layout, so this must run after
        // setContentView.
        refundNativationController = findNavController(R.id.nav_host_fragment_content_main_profile)

        with(this.binding) {

            // mToolbar is assigned before the listener below is registered. NavController calls a
            // new listener at once with the current destination, and the listener reads mToolbar,
            // so a later assignment would hit an uninitialized lateinit.
            mToolbar = createAppBar(R.string.label_esterdad_ticket)
            with(toolbarContainer) {
                addView(mToolbar.root, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT))
                // The divider's height is the hairline width, so it draws as a thin line under the
                // app bar.
                addView(
                    createDivider(this@RefundActivity),
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        this@RefundActivity.getHairlineWidth()
                    )
                )
            }

        }

        // Update the step indicator and the title for each refund screen
        refundNativationController.addOnDestinationChangedListener { _, destination, _ ->
            when (destination.id) {
                // Search hides the indicator and leaves the title as it was set at creation.
                R.id.refundSearch -> {
                    binding.stepsLayout.setVisibility(View.GONE)
                }
                // Flight list step: the first icon shows a check, the refund amount label turns
                // black and the pay-way label turns grey.
                R.id.refundFillFlightList -> {

                    binding.stepsLayout.setVisibility(View.VISIBLE)
                    mToolbar.setTitle(getString(R.string.label_esterdad_my_ticket))
                    binding.ivFirstStep.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_check_circle_white_24))
                    binding.ivRefundAmount.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_baseline_arrow_black_24))
                    binding.ivLastStep.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_baseline_arrow_invert_circle_gray_24))
                    binding.ivPayWay.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_baseline_arrow_black_white_24))
                    binding.tvRefundAmount.setTextColor(ContextCompat.getColor(this,R.color.black))
                    binding.tvPayWay.setTextColor(ContextCompat.getColor(this,R.color.appGrey))

                }
                // The refund amount label is not touched on this step, so it keeps whatever color
                // the previous destination gave it.
                R.id.refundFillPersonInfo -> {
                    binding.stepsLayout.setVisibility(View.VISIBLE)
                    binding.tvPayWay.setTextColor(ContextCompat.getColor(this,R.color.black))

                    binding.ivFirstStep.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_check_circle_white_24))
                    binding.ivRefundAmount.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_baseline_arrow_black_24))
                    binding.ivLastStep.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_circle_dark))
                    binding.ivPayWay.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_baseline_arrow_black_24))
                    mToolbar.setTitle(getString(R.string.label_esterdad_my_ticket))
                }
                // Summary step: the first icon becomes a blue circle and both labels turn grey.
                R.id.refundFillInformationSummary -> {
                    binding.stepsLayout.setVisibility(View.VISIBLE)
                    mToolbar.setTitle(getString(R.string.label_esterdad_my_ticket))
                    binding.ivFirstStep.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_circle_blue))
                    binding.ivRefundAmount.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_baseline_arrow_black_white_24))
                    binding.ivLastStep.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_baseline_arrow_invert_circle_gray_24))
                    binding.ivPayWay.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_baseline_arrow_black_white_24))
                    binding.tvRefundAmount.setTextColor(ContextCompat.getColor(this,R.color.appGrey))
                    binding.tvPayWay.setTextColor(ContextCompat.getColor(this,R.color.appGrey))

                }
                // Verification hides the indicator and only sets the title, so the icons keep
                // their last state.
                R.id.refundFillVerification -> {
                    binding.stepsLayout.setVisibility(View.GONE)
                    mToolbar.setTitle(getString(R.string.label_esterdad_my_ticket))

                }

            }
        }


    }


    override fun onBackPressed() {
        // The search screen is the first one, so leave the activity from there
        when (refundNativationController.currentDestination?.id) {
            R.id.refundSearch -> finish()
            else -> refundNativationController.popBackStack()
        }
    }

    override fun onDestroy() {
        mPresenter.detach()
        super.onDestroy()
    }

    companion object
}
