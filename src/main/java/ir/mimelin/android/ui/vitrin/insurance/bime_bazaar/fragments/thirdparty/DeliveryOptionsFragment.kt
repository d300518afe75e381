/*
 * Collects a delivery address for the order, and uses the delivery type in the activity's
 * transaction data to decide whether the address form is shown and when Next can be pressed.
 * setupInputListeners reads that type, wires the pickers and text watchers, and every input change
 * runs updateSubmitButton. The province and city pickers write their ids and names into the
 * activity's carInsuranceFinalizeRequest, which is the state this fragment shares with the
 * following steps. setProvinces has to fill the province list before either picker has anything to
 * offer. navigate copies the address into the same request and routes by the same delivery type.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import app.view.ext.hideView
import app.view.ext.showView
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.core.widget.doAfterTextChanged
import ir.mimelin.android.R
import ir.mimelin.android.ui.useful.SelectItemBottomSheet
import bime.City
import uc.FragmentDevliveryOptionBinding
import wj.DeliveryOptionsFragmentDirections

class DeliveryOptionsFragment : BaseFragment() {
    /**
     * Assigned in onCreateView. Every listener and helper reads it, so none may run before the
     * view is created.
     */
    private lateinit var binding: FragmentDevliveryOptionBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): NestedScrollView {
        binding = FragmentDevliveryOptionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupInputListeners()
    }


    /**
     * Called once per view creation from onViewCreated. Two sources are checked in order,
     * transactionData and then the transaction payload, and each one that carries a delivery type
     * is applied in full.
     */
    private fun setupInputListeners() = with(binding) {
        bimeBazaarActivity().transactionData.value?.formSection?.deliveryType?.let {
            when (DeliveryType.parse(it)) {
                DeliveryType.Required, DeliveryType.Optional -> {
                    llAdress.showView()
                    // Next starts checked when delivery is required, else enabled. It is re-checked
                    // by updateSubmitButton after a field changes or a province or city is picked.
                    if (DeliveryType.parse(it) == DeliveryType.Required) updateSubmitButton() else btnNext.isEnabled = true
                    bimeBazaarActivity().observeDelivery(this@DeliveryOptionsFragment)
                }

                // With no delivery, the form is hidden and Next is enabled without checking any
                // field.
                DeliveryType.NoDelivery -> {
                    llAdress.hideView()
                    btnNext.isEnabled = true
                }
                else -> {}
            }
        }
        // Applied after the transactionData block, so when both sources are present the form
        // visibility and Next state from this one are the ones left on screen. For example,
        // no_delivery there and required here leaves the form shown and Next checked.
        bimeBazaarActivity().transaction?.payload?.formSection?.deliveryType?.let {
            when (DeliveryType.parse(it)) {
                DeliveryType.Required, DeliveryType.Optional -> {
                    llAdress.showView()
                    if (DeliveryType.parse(it) == DeliveryType.Required) updateSubmitButton() else btnNext.isEnabled = true
                    bimeBazaarActivity().observeDelivery(this@DeliveryOptionsFragment)
                }

                DeliveryType.NoDelivery -> {
                    llAdress.hideView()
                    btnNext.isEnabled = true
                }
                else -> {}
            }
        }

        btnNext.setOnClickListener {
            navigate()
        }

        provinceSelector.setOnClickListener {
            showProvinceSelector(this)
        }

        citySelector.setOnClickListener {
            showCitySelector(this)
        }

        // Only afterTextChanged does any work here. The other two callbacks are required by the
        // TextWatcher interface.
        fieldPostalCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                updateSubmitButton()

                // A complete postal code moves the focus on to the address field
                if (fieldPostalCode.text?.length == 10) {
                    fieldPostalCode.clearFocus()
                    fieldAddress.requestFocus()
                }
            }
        })

        // Address edits re-run the same four-part check as postal code edits.
        fieldAddress.doAfterTextChanged { updateSubmitButton() }
    }

    /**
     * Saves the typed address into the finalize request before moving to the delivery time step.
     * With no delivery, Next completes the order and goes straight to the invoice.
     */
    fun navigate() {

        // Reads the same two sources in the same order as setupInputListeners. A navigation call
        // is made for each source that carries a type.
        bimeBazaarActivity().transactionData.value?.formSection?.deliveryType?.let {
            when (DeliveryType.parse(it)) {
                DeliveryType.Required, DeliveryType.Optional -> {
                    // Only the address text is copied here. Province and city were already stored
                    // on the request by the pickers.
                    bimeBazaarActivity().carInsuranceFinalizeRequest.address = binding.fieldAddress.text.toString()
                    bimeBazaarActivity().navigateTo(
                        DeliveryOptionsFragmentDirections.actionDeliveryOptionsFragmentToDeliveryTimeFragment()
                    )
                }
                DeliveryType.NoDelivery -> bimeBazaarActivity().navigateToFinalize(
                    DeliveryOptionsFragmentDirections.actionDeliveryOptionsFragmentToFinalizeFragment()
                )
                else -> {}
            }
        }
        bimeBazaarActivity().transaction?.payload?.formSection?.deliveryType?.let {
            when (DeliveryType.parse(it)) {
                DeliveryType.Required, DeliveryType.Optional -> {
                    bimeBazaarActivity().carInsuranceFinalizeRequest.address = binding.fieldAddress.text.toString()
                    bimeBazaarActivity().navigateTo(
                        DeliveryOptionsFragmentDirections.actionDeliveryOptionsFragmentToDeliveryTimeFragment()
                    )
                }
                DeliveryType.NoDelivery -> bimeBazaarActivity().navigateToFinalize(
                    DeliveryOptionsFragmentDirections.actionDeliveryOptionsFragmentToFinalizeFragment()
                )
                else -> {}
            }
        }

    }

    /**
     * Starts empty. Both pickers read it, and the province picker indexes it by the selected
     * position.
     */
    private val provinces = arrayListOf<City>()

    /**
     * Replaces the contents in place, so the pickers keep reading the same list object.
     */
    fun setProvinces(data: ArrayList<City>) {
        provinces.clear()
        provinces.addAll(data)
    }

    /**
     * Next is enabled only when all four conditions hold: the postal code is exactly 10
     * characters, the address is non-empty, a city name is stored on the request, and the province
     * field has text. A 9-character postal code keeps Next disabled whatever else is filled.
     */
    private fun updateSubmitButton() = with(binding) {
        btnNext.isEnabled = fieldPostalCode.text?.length == 10 && !fieldAddress.text.isNullOrEmpty() &&
                !bimeBazaarActivity().carInsuranceFinalizeRequest.cityName.isNullOrEmpty() && !fieldProvince.text.isNullOrEmpty()
    }

    /**
     * The binding is passed in so that the listener created inside can update the province and
     * city fields.
     */
    private fun showProvinceSelector(binding: FragmentDevliveryOptionBinding) {
        requireActivity().let {
            SelectItemBottomSheet(
                it,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
                .setTitle(getString(R.string.select_province))
                .setSelectedItem(
                    bimeBazaarActivity().carInsuranceFinalizeRequest.provinceId
                )
                .setListener(
                    object : SelectItemBottomSheet.ItemSelectionListener {
                        override fun onItemSelected(position: Int, tag: Int) {

                            // The position maps straight into provinces, the same list handed to
                            // setItems below.
                            provinces[position].let { model ->
                                if (model.id != bimeBazaarActivity().carInsuranceFinalizeRequest.provinceId) {
                                    bimeBazaarActivity().carInsuranceFinalizeRequest.cityName = ""
                                    binding.fieldCity.setText("")
                                }
                                bimeBazaarActivity().carInsuranceFinalizeRequest.provinceId = model.id
                                binding.fieldProvince.setText(model.name)
                            }

                            updateSubmitButton()


                        }
                    }
                )
                .setItems(provinces)
                .show()
        }
    }

    private fun showCitySelector(binding: FragmentDevliveryOptionBinding) {
        // The cities come from the province whose id matches the stored provinceId. If no province
        // was picked, setProvinces was never called, or cities is null, nothing opens.
        val selectedProvince = provinces.firstOrNull {
            it.id == bimeBazaarActivity().carInsuranceFinalizeRequest.provinceId
        }

        if (selectedProvince != null) {
            selectedProvince.cities?.let { models ->
                requireActivity().let {
                    SelectItemBottomSheet(
                        it,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                        .setTitle(getString(R.string.select_city))
                        .setSelectedItem(
                            bimeBazaarActivity().carInsuranceFinalizeRequest.cityId
                        )
                        .setListener(
                            object : SelectItemBottomSheet.ItemSelectionListener {
                                override fun onItemSelected(position: Int, tag: Int) {

                                    // Both the id and the name are stored, but updateSubmitButton
                                    // checks only cityName.
                                    bimeBazaarActivity().carInsuranceFinalizeRequest.cityId = models[position].id
                                    bimeBazaarActivity().carInsuranceFinalizeRequest.cityName = models[position].name
                                    binding.fieldCity.setText(models[position].name)

                                    updateSubmitButton()


                                }
                            }
                        )
                        .setItems(models)
                        .show()
                }
            }
        }
    }

    /**
     * value holds the wire strings. parse compares against literal strings, not against value.
     */
    enum class DeliveryType(val value: String) {
        Required("required"),
        Optional("optional"),
        NoDelivery("no_delivery");

        companion object {
            // Any value other than "required" or "no_delivery" is treated as optional
            fun parse(value: String): DeliveryType {

                // Matching is exact and case-sensitive. "required" gives Required, while
                // "REQUIRED" falls through to Optional.
                return when (value) {
                    "required" -> {
                        Required
                    }
                    "no_delivery" -> {
                        NoDelivery
                    }
                    else -> {
                        Optional
                    }
                }
            }
        }
    }
}
