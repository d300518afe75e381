/*
 * Collects the value of a car's accessories, shows it grouped with commas as it is typed, and
 * writes it into the activity's car-body request before moving on to the had-insurance step.
 * onCreateView inflates the binding, then onViewCreated calls setupListeners. setupListeners wires
 * the button, the keyboard action, two text watchers and a no-accessories checkbox, then restores
 * any saved value. The ready flag links that restore to the checkbox listener, so restoring a zero
 * does not navigate on its own.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.carbody

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.navigation.fragment.findNavController
import uc.FragmentCarAccessoriesValueBinding
import directions.CarAccessoriesValueFragmentDirections
import app.view.ext.PriceFormatter.format as formatPrice
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty.BaseFragment
import message.MessageHelper

class CarAccessoriesValueFragment : BaseFragment() {

    private lateinit var binding : FragmentCarAccessoriesValueBinding

    /**
     * Stays false until the saved input has been restored; the checkbox listener only navigates
     * while it is true.
     */
    private var ready: Boolean = false

    fun setupListeners() : Boolean {
        val binding = binding
        ready = false

        binding.nextButton.setOnClickListener {
            navigate()
        }

        binding.textInputEditText.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE && binding.nextButton.isEnabled)
                navigate()
            true
        }

        binding.textInputEditText.addTextChangedListener(
            AmountTextWatcher(
                binding,
                this
            )
        )

        binding.textInputEditText.addTextChangedListener(ButtonStateTextWatcher(
            binding
        ))

        binding.noAccessoriesCheckBox.setOnCheckedChangeListener {value, isChecked ->
            if (isChecked)
                // Clearing the text makes getAmount yield 0, which is what navigate then stores.
                binding.textInputEditText.setText("")

            binding.textInputEditText.isEnabled = !isChecked

            binding.nextButton.isEnabled = isChecked
            if (isChecked && ready)
                navigate()
        }

        // This runs while ready is still false. A saved "0", which is what a checked box leads
        // navigate to store, gives an amount of 0 and re-checks the box without leaving the
        // screen.
        bimeBazaarActivity()
            .getSavedCarBodyRequest()
            ?.getAccessoriesValue()?.let {
                binding.textInputEditText.setText(it)
                binding.nextButton.isEnabled = true
                if (getAmount() == 0L)
                    binding.noAccessoriesCheckBox.isChecked = true
            }

        // Checking the box navigates only after the saved state has been restored
        return binding.root.post { ready = true }
    }

    /**
     * Strips the commas and parses the rest: "1,250,000" gives 1250000, and null or empty text
     * gives 0. Other non-digit text, or a value beyond Long range, makes toLong throw.
     */
    private fun getAmount(): Long =
        binding.textInputEditText.text
            ?.replace("[,]".toRegex(), "")
            .let {
                if(it.isNullOrEmpty()) 0L
                else it.toLong()
            }

    fun navigate() {
        bimeBazaarActivity().hideKeyboard()
        bimeBazaarActivity().getCarBodyRequest().setAccessoriesValue(getAmount().toString())
        findNavController().navigate(
            CarAccessoriesValueFragmentDirections.actionCarAccessoriesValueFragmentToCarBodyHadInsuranceFragment()
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCarAccessoriesValueBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
    }

    private class ButtonStateTextWatcher(val binding: FragmentCarAccessoriesValueBinding) : TextWatcher {
        override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

        /**
         * Enables the button whenever the comma-free text parses as a Long, including 0.
         */
        override fun afterTextChanged(s: Editable?) {
            binding.nextButton.isEnabled =
                binding.textInputEditText.text?.replace("[,]".toRegex(), "")?.toLongOrNull() != null
        }
    }

    private class AmountTextWatcher(
        val binding: FragmentCarAccessoriesValueBinding,
        val fragment: CarAccessoriesValueFragment
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        /**
         * Reformats the field after each edit and enables the button only for a positive amount.
         */
        override fun afterTextChanged(s: Editable?) {

            try {
                // setText fires afterTextChanged again, so the watcher is detached first to avoid
                // endless recursion and re-added at the end.
                binding.textInputEditText.removeTextChangedListener(this)
                binding.textInputEditText.setText(formatPrice(fragment.getAmount()))
                // setText resets the cursor, so it is put back at the end of the formatted text.
                binding.textInputEditText.setSelection(binding.textInputEditText.text?.length ?: 0)

                binding.nextButton.isEnabled = fragment.getAmount() > 0

                binding.textInputEditText.addTextChangedListener(this)
            } catch (e: Exception) {
                binding.textInputEditText.removeTextChangedListener(this)
                binding.textInputEditText.setSelection(binding.textInputEditText.text?.length ?: 0)
                binding.nextButton.isEnabled = false
                MessageHelper.showMessage(
                    fragment.bimeBazaarActivity(),
                    "\u0641\u0631\u0645\u062a \u0645\u0642\u062f\u0627\u0631 \u0648\u0627\u0631\u062f \u0634\u062f\u0647 \u0635\u062d\u06cc\u062d \u0646\u0645\u06cc\u200c\u0628\u0627\u0634\u062f."
                )
                binding.textInputEditText.addTextChangedListener(this)
            }
        }
    }
}
