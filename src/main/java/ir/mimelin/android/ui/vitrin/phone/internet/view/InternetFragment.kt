/*
 * Builds the internet tab's form in code: a phone field, a prepaid/postpaid choice and a button. A
 * number can arrive before or after the view exists; presetNumber keeps it until onCreateView
 * fills the field. A tap checks the trimmed number, maps the checked radio id to a SIM type,
 * guesses the operator from the number and starts InternetPackageActivity with the request under
 * the "REQUEST" extra.
 */
package ir.mimelin.android.ui.vitrin.phone.internet.view

import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import app.ui.widgets.Operator
import app.view.ext.PriceFormatter
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.InternetPackageTransactionRequest
import ir.mimelin.android.ui.vitrin.phone.internet.packages.view.InternetPackageActivity
import user.PhoneNumber
import javax.inject.Inject
import internetpresenter.InternetPresenter

/**
 * The internet tab of the top-up host: a mobile number and its SIM type; "show packages" opens
 * the package list for that number's operator.
 */
@AndroidEntryPoint
class InternetFragment : Hilt_InternetFragment() {

    /** Set by the app's component: the presenter of the package purchases started here. */
    @Inject
    lateinit var mPresenter: InternetPresenter<Any>

    /** The number picked on the host; it fills the number field. */
    var phoneText2: PhoneNumber? = null
        set(value) {
            field = value
            // A null number is stored but leaves the field's text as it is.
            value?.let { setPresetNumber(it.number) }
        }

    /**
     * Holds a number given before onCreateView, which copies it into the new field.
     */
    private var presetNumber: String? = null
    private lateinit var etNumber: EditText
    private lateinit var rgSimType: RadioGroup
    private lateinit var btnShow: Button

    /**
     * The inflater is not used; every view is made here, so the lateinit views are ready before
     * setUp or a tap reads them.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // Converts 16 dp to pixels; at a density of 2.0 this gives 32 px.
        val padding = (16 * resources.displayMetrics.density).toInt()
        etNumber = EditText(context).apply {
            inputType = InputType.TYPE_CLASS_PHONE
            hint = getString(R.string.permanent_phone_number)
            presetNumber?.let { setText(it) }
        }
        rgSimType = RadioGroup(context).apply {
            orientation = RadioGroup.HORIZONTAL
            addView(RadioButton(context).apply {
                // Fixed ids let showPackages tell the two buttons apart by checkedRadioButtonId.
                id = R.id.sim_type_prepaid
                setText(R.string.sim_type_prepaid)
            })
            addView(RadioButton(context).apply {
                id = R.id.sim_type_postpaid
                setText(R.string.sim_type_postpaid)
            })
            // Prepaid starts checked, so a tap without touching the group sends PREPAID.
            check(R.id.sim_type_prepaid)
        }
        btnShow = Button(context).apply { setText(R.string.show_internet_packages) }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(etNumber)
            addView(rgSimType)
            addView(btnShow)
        }
    }

    override fun setUp(view: View) {
        // btnShow must already be built by onCreateView, since reading a lateinit view earlier
        // throws.
        btnShow.setOnClickListener { showPackages() }
    }

    /** Fills the number field, now or once the view exists. */
    fun setPresetNumber(number: String) {
        presetNumber = number
        // The isInitialized check lets a caller set the number before the view exists without an
        // exception; onCreateView then applies presetNumber.
        if (::etNumber.isInitialized) etNumber.setText(number)
    }

    private fun showPackages() {
        // Trimmed so spaces around a pasted number do not fail validation.
        val number = etNumber.text.toString().trim()
        if (!PriceFormatter.isValidMobile(number)) {
            // An invalid number leaves an error on the field and nothing is started.
            etNumber.error = getString(R.string.invalid_mobile_error)
            return
        }
        hideKeyboard()
        // Only the postpaid id maps to POSTPAID; any other checked id, prepaid included, maps to
        // PREPAID.
        val simType = if (rgSimType.checkedRadioButtonId == R.id.sim_type_postpaid) Operator.OperatorType.POSTPAID
        else Operator.OperatorType.PREPAID
        // operator is null when fromText recognizes no operator; the request is built and sent
        // anyway.
        val request = InternetPackageTransactionRequest(
            simType = simType.value,
            mobile = PhoneNumber(number = number),
            operator = Operator.fromText(number)?.value,
        )
        // InternetPackageActivity has to read the request under the same "REQUEST" key.
        startActivity(Intent(requireContext(), InternetPackageActivity::class.java).putExtra("REQUEST", request))
    }

    companion object {
        fun create() = InternetFragment()
    }
}
