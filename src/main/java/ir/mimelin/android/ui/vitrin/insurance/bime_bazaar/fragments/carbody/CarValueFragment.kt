/*
 * Takes the car's value as typed money, keeps it shown with thousands separators, and enables the
 * next button only once it reaches 50,000,000. A text watcher reformats each edit, and carValue()
 * strips the commas back out to read the number. navigate() stores that number as text in the
 * shared insurance view model before opening the accessories value screen. Any earlier value from
 * the activity's carValueState is put back when the view is built.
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
import uc.FragmentCarValueBinding
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty.BaseFragment
import message.MessageHelper as MessageUtils
import navigation.CarValueFragmentDirections
import app.view.ext.PriceFormatter

internal class CarValueFragment : BaseFragment() {

    private lateinit var binding: FragmentCarValueBinding

    private fun bindViews() {
        binding.apply {
            btnNext.setOnClickListener { navigate() }
            // Consumes every editor action. Done only navigates when the current value has enabled
            // the next button.
            etValue.setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_DONE && btnNext.isEnabled) navigate()
                true
            }
            etValue.addTextChangedListener(object :
                TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(s: Editable?) {
                    try {
                        // The listener is detached while the text is rewritten, because setText
                        // would otherwise call afterTextChanged again without end.
                        etValue.removeTextChangedListener(this)
                        etValue.setText(PriceFormatter.format(carValue().toString().toLong()))
                        etValue.setSelection(etValue.text?.length ?: 0)
                        // Minimum accepted car value
                        btnNext.isEnabled = carValue() >= 50_000_000
                        etValue.addTextChangedListener(this)
                    } catch (nfe: Exception) {
                        btnNext.isEnabled = false
                        etValue.removeTextChangedListener(this)
                        etValue.setSelection(etValue.text?.length ?: 0)
                        MessageUtils.showMessage(bimeBazaarActivity(), "فرمت مقدار وارد شده صحیح نمی\u200cباشد")
                        etValue.addTextChangedListener(this)
                    }
                }

            })
            bimeBazaarActivity().carValueState()?.apply {
                value?.let {
                    btnNext.isEnabled = true
                    // The watcher is already attached, so this setText runs afterTextChanged,
                    // which reformats the text and sets the button again from the 50,000,000
                    // limit.
                    etValue.setText(PriceFormatter.format(it.toLong()))
                }
            }
        }
    }

    fun navigate() {
        bimeBazaarActivity().insuranceViewModel().carValue = "${carValue()}"
        findNavController().navigate(CarValueFragmentDirections.toAccessoriesValueFragment())
    }

    private fun carValue(): Long {
        // For "75,000,000" this yields 75000000. An empty field gives 0, which keeps the button
        // disabled.
        val value = binding.etValue.text?.replace("[,]".toRegex(), "")
        return if (value.isNullOrEmpty()) 0 else value.toLong()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCarValueBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
    }
}
