/*
 * Builds the monthly donation form in code, laid out right to left: an optional limit line, a
 * number field, a save button and, only for an existing order, a cancel button. Save and cancel
 * set the saving flag, show loading and call the shared CharityViewModel. setUp collects
 * recurrentResult while the fragment is resumed and hides loading on each non-null result. On
 * success it opens the payments list after a save, or pops back after a cancel. setUp uses the
 * lateinit views, so onCreateView must have built them first.
 */
package ir.mimelin.android.ui.vitrin.charities.recurrent.addRecurrent

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.view.ext.PriceFormatter
import charity.RecurrentCharityRequest
import com.google.android.material.button.MaterialButton
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import ir.mimelin.android.ui.vitrin.charities.viewModel.CharityViewModel
import kotlinx.coroutines.flow.collectLatest
import ui.base.Navigator

/**
 * The monthly donation to one charity: sets its amount, changes it, or (for an existing order)
 * cancels it. A new or changed order leads on to the list of the user's monthly donations.
 */
@AndroidEntryPoint
class AddRecurrentFragment : Hilt_AddRecurrentFragment(), Navigator {

    /**
     * Read lazily from the fragment's arguments. A missing action becomes Action.Default and a
     * missing storeId becomes an empty string.
     */
    private val args: AddRecurrentFragmentArgs by lazy { AddRecurrentFragmentArgs.fromBundle(requireArguments()) }

    private val viewModel: CharityViewModel by viewModels()

    private lateinit var amountView: EditText
    private lateinit var saveButton: MaterialButton
    private lateinit var cancelButton: MaterialButton

    /** The last request sent: true for a save, false for a cancel. */
    private var saving = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // Only Action.Recurrent carries details. For Action.Default, details is null, so the limit
        // line and the cancel button are hidden and the field starts empty.
        val details = (args.action as? Action.Recurrent)?.details
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            addView(Toolbar(context).apply {
                setTitle(R.string.monthly_charity_order)
                setNavigationIcon(R.drawable.ic_nav_back)
                setNavigationOnClickListener { findNavController().popBackStack() }
            })
            // 16 dp in pixels. At density 2.0 this is 32 px, and the save button's top margin is
            // twice that.
            val padding = (16 * resources.displayMetrics.density).toInt()
            addView(TextView(context).apply {
                setPadding(padding, padding, padding, 0)
                text = details?.limit?.let { getString(R.string.recurrent_charity_limit, PriceFormatter.format(it)) }.orEmpty()
                visibility = if (details?.limit != null) View.VISIBLE else View.GONE
            })
            amountView = EditText(context).apply {
                inputType = InputType.TYPE_CLASS_NUMBER
                setHint(R.string.recurrent_charity_amount_hint)
                // A stored amount of 0 or less is not prefilled, so the hint stays visible.
                details?.value?.takeIf { it > 0 }?.let { setText(it.toString()) }
            }
            addView(amountView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                setMargins(padding, padding, padding, 0)
            })
            saveButton = MaterialButton(context).apply { setText(R.string.save) }
            addView(saveButton, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                setMargins(padding, padding * 2, padding, 0)
            })
            cancelButton = MaterialButton(context).apply {
                setText(R.string.recurrent_charity_cancel)
                visibility = if (details != null) View.VISIBLE else View.GONE
            }
            addView(cancelButton, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                setMargins(padding, padding / 2, padding, 0)
            })
        }
    }

    override fun setUp(view: View) {
        viewModel.setNavigator(this)
        saveButton.setOnClickListener {
            // Empty text, or a number too large for Long, gives null here. Because 0 is also
            // rejected, only a positive whole amount reaches the request.
            val amount = amountView.text.toString().toLongOrNull()
            if (amount == null || amount <= 0) {
                showWarningResource(R.string.recurrent_charity_amount_error)
                return@setOnClickListener
            }
            // Records which request is in flight, so the collector below knows where to go on
            // success.
            saving = true
            showLoading()
            // With an existing order (Action.Recurrent) edit is true and the order is changed;
            // otherwise a new one is created. Both paths report through recurrentResult.
            viewModel.saveRecurrentPayment(RecurrentCharityRequest(args.storeId, amount), args.action is Action.Recurrent)
        }
        cancelButton.setOnClickListener {
            saving = false
            showLoading()
            viewModel.cancelRecurrentPayments(args.storeId)
        }
        lifecycleScope.launchWhenResumed {
            viewModel.recurrentResult.collectLatest { done ->
                if (done == null) return@collectLatest
                hideLoading()
                if (done) {
                    if (saving) findNavController().navigate(R.id.action_addRecurrentFragment_to_recurrentCharityPaymentFragment)
                    else findNavController().popBackStack()
                }
            }
        }
    }
}
