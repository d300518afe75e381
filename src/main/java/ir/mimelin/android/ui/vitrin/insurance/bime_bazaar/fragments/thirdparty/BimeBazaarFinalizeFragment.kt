/*
 * Shows the finalized transaction and the selected quote through data binding and lets the user
 * submit once the terms box is ticked. setupViews reads both objects from the activity, sets them
 * on the binding and runs executePendingBindings so the views hold them before the listeners and
 * brand name are set. Submitting passes the transaction id to the activity, and tapping the span
 * in the terms text opens a terms page.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import uc.FragmentBimeBazaarFinalizeBinding
import ir.mimelin.android.data.model.api.transaction.Transaction

class BimeBazaarFinalizeFragment : BaseFragment() {
    private lateinit var binding: FragmentBimeBazaarFinalizeBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentBimeBazaarFinalizeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        val finalizeData = bimeBazaarActivity().finalizeTransaction()
        val quoteData = bimeBazaarActivity().selectedQuote()
        binding.transaction = finalizeData
        binding.quote = quoteData
        binding.executePendingBindings()
        binding.termsCheckBox.setOnCheckedChangeListener { compoundButton, b ->
            onTermsCheckedChanged(compoundButton, b)
        }
        // Prefers the brand selection, then the brand on the car selection, and shows an empty
        // string when neither has a name.
        binding.brandName.text = bimeBazaarActivity().brandSelection().selectedBrand?.name
            ?: bimeBazaarActivity().carSelection().brand?.name ?: ""
        binding.submitButton.setOnClickListener {
            onSubmitClick(finalizeData)
        }

        binding.termsText.setOnSpanClickListener {
            bimeBazaarActivity().openUrl("https://company.example/terms", true)
        }
    }

    private fun onSubmitClick(finalizeData: Transaction) {
        // A null id makes the tap do nothing.
        finalizeData.id?.let {
            bimeBazaarActivity().submitTransaction(it)
        }
    }

    private fun onTermsCheckedChanged(compoundButton: CompoundButton?, isChecked: Boolean) {
        // Enabling follows only the checkbox; before the first change the button keeps its layout
        // state.
        binding.submitButton.isEnabled = isChecked
    }
}
