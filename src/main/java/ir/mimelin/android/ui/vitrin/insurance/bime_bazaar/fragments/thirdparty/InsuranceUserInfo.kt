/*
 * Collects the insured person's name, last name, Persian birth date, national id and mobile
 * number, and then writes them into the activity's finalize request. The binding is inflated in
 * onCreateView, and onViewCreated then wires the listeners, which need it. Every field's
 * TextWatcher calls updateSubmitState, which enables submit only when each field has its full
 * length and the date parts are in range. The watchers also move focus forward once a field is
 * complete, and they mark bad values through setFieldError, which only recolours the box stroke
 * and disables submit. Submit copies the field texts into the request and navigates to document
 * upload.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.navigation.fragment.findNavController
import calendar.PersianCalendar
import com.google.android.material.textfield.TextInputLayout
import uc.FragmentInsuranceUserInfoBinding
import datepicker.DatePickerDialog
import directions.InsuranceUserInfoDirections
import app.view.ext.PriceFormatter
import ir.mimelin.android.R

class InsuranceUserInfo : BaseFragment() {

    private lateinit var binding: FragmentInsuranceUserInfoBinding

    /**
     * Holds the last date chosen in the picker, so reopening the dialog starts from that date.
     */
    private val dateParts = PersianCalendar()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): NestedScrollView {
        binding = FragmentInsuranceUserInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    private fun setupListeners() {
        // The listeners below capture this local reference to the binding rather than reading the
        // lateinit field each time they run.
        val binding = this.binding

        // Submit starts disabled. From here only updateSubmitState turns it on, after a field
        // changes.
        binding.btnSubmit.isEnabled = false

        binding.btnBirthDate.setOnClickListener {
            val today = PersianCalendar().getYear()
            val initialYear = dateParts.getYear()
            // Passes the year of a new PersianCalendar and 1300 as the two year arguments. The
            // initial year, month and day come from dateParts.
            DatePickerDialog.show(
                requireContext(),
                this.requireActivity().getString(R.string.birth_date_title),
                today,
                1300,
                initialYear = initialYear,
                initialMonth = dateParts.getMonth(),
                initialDay = dateParts.getDay(),
                showMonthName = true,
                showTodayButton = false,
                cancelable = true
            ) {
                // A null result leaves everything as it was. For a picked date, the day and month
                // are padded to two digits, so setting the texts fills the exact lengths the
                // watchers and updateSubmitState expect. For example, day 5 and month 3 become
                // "05" and "03".
                it?.let { date -> dateParts.setTime(date.getTime())
                    binding.fieldDay.setText(String.format("%02d", date.getDay()))
                    binding.fieldMonth.setText(String.format("%02d", date.getMonth()))
                    binding.fieldYear.setText(date.getYear().toString())
                }
            }
        }


        // Returning true consumes every editor action. For NEXT, focus moves to the last-name
        // field, and any other action does nothing.
        binding.fieldName.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                binding.fieldName.clearFocus()
                binding.fieldLastName.requestFocus()
            }
            true
        }

        binding.fieldLastName.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                binding.fieldLastName.clearFocus()
                binding.fieldYear.requestFocus()
            }
            true
        }

        // updateSubmitState runs first, and setFieldError(true) can then disable submit again.
        // Because of this order, the error state wins when both run on the same change.
        binding.fieldYear.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateSubmitState()

                // The range check starts only once four characters are present. A non-numeric year
                // throws in toInt and shows a message in place of marking the field.
                if (s?.length == 4) {
                    try {
                        // Accept only years from 1299 to 1410
                        if(binding.fieldYear.text.toString().toInt() in 1410 downTo 1299) {
                            binding.fieldYear.clearFocus()
                            binding.fieldMonth.requestFocus()
                            setFieldError(binding.tilYear,false)
                        }
                        else
                            setFieldError(binding.tilYear,true)

                    } catch (e: Exception) {
                        bimeBazaarActivity().showMessage("فرمت سال وارد شده اشتباه است!")
                    }
                }
            }
        })

        binding.fieldMonth.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateSubmitState()

                // At two characters, a value above 12 marks the month box. Any other number clears
                // the mark and moves focus to the day field.
                if (s?.length == 2) {
                    try {
                        if (binding.fieldMonth.text.toString().toInt() > 12) {
                            setFieldError(binding.tilMonth, true)
                        } else {
                            setFieldError(binding.tilMonth, false)
                            binding.fieldMonth.clearFocus()
                            binding.fieldDay.requestFocus()
                        }
                    } catch (e: Exception) {
                        bimeBazaarActivity().showMessage("فرمت ماه وارد شده اشتباه است!")
                    }
                }
            }
        })

        binding.fieldDay.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateSubmitState()

                // Same pattern as the month. Above 31 marks the day box, and otherwise focus goes
                // on to the national id layout.
                if (s?.length == 2) {
                    try {
                        if (binding.fieldDay.text.toString().toInt() > 31) {
                            setFieldError(binding.tilDay, true)
                        } else {
                            setFieldError(binding.tilDay, false)
                            binding.tilDay.clearFocus()
                            binding.tilNationalId.requestFocus()
                        }
                    } catch (e: Exception) {
                        bimeBazaarActivity().showMessage("فرمت روز وارد شده اشتباه است!")
                    }
                }
            }
        })

        binding.fieldNationalId.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateSubmitState()

                // The national id is not validated here. Reaching ten characters only moves focus
                // to the phone layout.
                if (s?.length == 10) {
                    binding.tilNationalId.clearFocus()
                    binding.tilPhone.requestFocus()
                }
            }
        })

        binding.fieldPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateSubmitState()

                // At eleven characters, PriceFormatter.isValidMobile checks the number. If it
                // passes, focus moves to submit.
                if (binding.fieldPhone.text?.length == 11) {
                    // An invalid number calls setFieldError(true) after updateSubmitState, so
                    // submit stays disabled even though all lengths are met.
                    if (PriceFormatter.isValidMobile(binding.fieldPhone.text.toString())) {
                        setFieldError(binding.tilPhone, false)
                        binding.btnSubmit.requestFocus()
                        bimeBazaarActivity().hideProgress()
                    } else {
                        setFieldError(binding.tilPhone, true)
                    }
                }

            }
        })

        // Submit can only be tapped while enabled, so navigate runs after updateSubmitState has
        // passed.
        binding.btnSubmit.setOnClickListener {
            navigate()
        }


    }

    /**
     * Clearing an error restores the grey stroke but does not re-enable submit. Re-enabling is
     * left to updateSubmitState.
     */
    fun setFieldError(textInputLayout: TextInputLayout, isError: Boolean) {
        if (isError) {
            binding.btnSubmit.isEnabled = false
        }
        // Animates the stroke colour change inside the given layout.
        TransitionManager.beginDelayedTransition(textInputLayout)

        val colorRes = if (isError) R.color.accent_red else R.color.stroke_grey
        val color = ContextCompat.getColor(requireContext(), colorRes)

        textInputLayout.setBoxStrokeColor(color)
    }


    /**
     * Each field is copied as raw text. birthDate joins year, month and day with dashes, so 1370,
     * 05 and 09 give "1370-05-09".
     */
    fun navigate() {

        val binding = this.binding
        bimeBazaarActivity().finalizeRequest().apply {
            firstName = binding.fieldName.text.toString()
            lastName = binding.fieldLastName.text.toString()
            mobile = binding.fieldPhone.text.toString()
            nationalId = binding.fieldNationalId.text.toString()
            birthDate = "${binding.fieldYear.text}-${binding.fieldMonth.text}-${binding.fieldDay.text}"
        }
        findNavController().navigate(
            InsuranceUserInfoDirections.actionToDocumentUploadFragment()
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must run after onCreateView, because the listeners touch the lateinit binding.
        setupListeners()
    }

    private fun updateSubmitState() {
        val binding = this.binding

        // The name fields only need to be non-empty. Every other field must have exactly its full
        // length: year 4, month 2, day 2, national id 10 and phone 11.
        val requiredFieldsNotEmpty = binding.fieldName.text?.length?:0 > 0
                && binding.fieldLastName.text?.length?:0 > 0
                && binding.fieldYear.text?.length == 4
                && binding.fieldMonth.text?.length == 2
                && binding.fieldDay.text?.length == 2
                && binding.fieldNationalId.text?.length == 10
                && binding.fieldPhone.text?.length == 11

        // Each part must parse as an Int. A missing or non-numeric part gives null, which fails
        // the == true test. The year must fall in 1299..1410, while month and day are only checked
        // against 12 and 31.
        val dateInRange = binding.fieldYear.text.toString().toIntOrNull()?.let { it in 1299..1410 } == true
                && binding.fieldMonth.text.toString().toIntOrNull()?.let { it <= 12 } == true
                && binding.fieldDay.text.toString().toIntOrNull()?.let { it <= 31 } == true

        // The mobile format is not checked here. Only the phone watcher checks it, through
        // PriceFormatter.isValidMobile.
        binding.btnSubmit.isEnabled = requiredFieldsNotEmpty && dateInRange
    }


}
