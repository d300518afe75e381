/*
 * Builds a screen in code for creating or editing a delivery address, with a title, a province, a
 * city, the address text, a postal code and a submit button. setUp fills the fields from the
 * navigation argument, or starts from a new Address, then sends a Load intent to the
 * activity-scoped view model and watches its province list. Province and city are picked from
 * bottom sheets, and the pickers write the chosen values straight into mAddress. The submit button
 * is enabled only while isFormValid holds. A tap on it rechecks each rule, copies the text fields
 * into mAddress and sends a Submit intent. setUp reads the lateinit views assigned in
 * onCreateView, so it must run after onCreateView.
 */
package ir.mimelin.android.ui.shop.cart.address.addOrEdit

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.InputType
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs

import com.google.android.material.button.MaterialButton

import app.view.ext.disableView as disable
import app.view.ext.enableView as enable
import form.AddressAddOrEditFragmentArgs
import form.AddressViewModelContract
import rg.AddressIntent
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.address.Address
import ir.mimelin.android.ui.shop.cart.address.self.AddressActivity
import ir.mimelin.android.ui.shop.cart.address.self.AddressViewModel
import ir.mimelin.android.ui.useful.SelectItemBottomSheet
import ir.mimelin.android.widget.CustomEditText
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import locations.Town
import org.jetbrains.anko.scrollView
import splitties.dimensions.dip
import splitties.resources.color
import splitties.views.dsl.core.add
import splitties.views.dsl.core.horizontalMargin
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.verticalLayout
import splitties.views.dsl.core.wrapContent
import splitties.views.dsl.material.MaterialComponentsStyles
import widgets.AddressFieldRow
import widgets.createFieldRow

/**
 * Implements the text-change listener so it can register itself on the title, address and
 * postal-code fields and recompute the submit button state.
 */
class AddressAddOrEditFragment :
    Hilt_AddressAddOrEditFragment(), CustomEditText.TextChangeListener {
    /**
     * Holds the last submit coroutine, so a new tap cancels a send that is still pending before
     * launching another one.
     */
    private var submitJob: Job? = null
    private lateinit var edtTitle: CustomEditText
    /**
     * Province and city rows keep their chosen item, and getSelectedItem returning null means
     * nothing is chosen yet, which is what both validation paths test.
     */
    private lateinit var edtProvince: AddressFieldRow
    private lateinit var edtCity: AddressFieldRow
    private lateinit var edtAddress: CustomEditText
    private lateinit var edtPostalCode: CustomEditText
    private lateinit var btnSubmit: MaterialButton
    private val args: AddressAddOrEditFragmentArgs by navArgs()
    /**
     * Assigned in setUp to either the passed address or a new one; the pickers set province and
     * city on it, and submit sets the text fields.
     */
    private lateinit var mAddress: Address
    /**
     * activityViewModels returns the AddressViewModel owned by the host activity, so this fragment
     * shares its state and effects channel with the activity.
     */
    private val viewModel: AddressViewModelContract by activityViewModels<AddressViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ScrollView {
        return requireContext().scrollView {
            // The two field rows are created before the layout because the vertical layout below
            // adds their root views, and the fields must already be assigned when it does.
            edtProvince = createFieldRow(requireContext(), getString(R.string.province))
            edtCity = createFieldRow(requireContext(), getString(R.string.city))
            add(verticalLayout {
                add(CustomEditText(context).apply {
                    edtTitle = this
                    setTitle(getString(R.string.address_title))
                    setInputType(InputType.TYPE_CLASS_TEXT)
                    setSingleLine(true)
                }, lParams(matchParent, wrapContent) {
                    horizontalMargin = dip(16)
                    topMargin = dip(28)
                })
                add(edtProvince.root, lParams(matchParent, wrapContent) {
                    horizontalMargin = dip(12)
                    topMargin = dip(28)
                })
                add(edtCity.root, lParams(matchParent, wrapContent) {
                    horizontalMargin = dip(12)
                    topMargin = dip(28)
                })
                add(CustomEditText(context).apply {
                    edtAddress = this
                    setEditTextHeight(dip(160))
                    setGravity(Gravity.TOP or Gravity.START)
                    setTitle(getString(R.string.address))
                    setVisibleLines(5)
                    setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS or InputType.TYPE_TEXT_FLAG_MULTI_LINE)
                    setBottomInfo(getString(R.string.address_bottom_hint), R.color.field_bottom_info)
                    setSingleLine(false)
                    setMaxLength(500)
                }, lParams(matchParent, wrapContent) {
                    horizontalMargin = dip(16)
                    topMargin = dip(28)
                })
                add(CustomEditText(context).apply {
                    edtPostalCode = this
                    setTitle(getString(R.string.postal_code))
                    setInputType(InputType.TYPE_CLASS_NUMBER)
                    // Ten digits is the limit here, and both isFormValid and the submit check
                    // require exactly ten, so a shorter code blocks submission.
                    setMaxLength(10)
                    setSingleLine(true)
                }, lParams(matchParent, wrapContent) {
                    horizontalMargin = dip(16)
                    topMargin = dip(28)
                })
                val buttonContext = requireContext()
                // The button height dimension is also used as the corner radius.
                val buttonCornerRadius = buttonContext.resources.getDimension(R.dimen.button_height).toInt()
                btnSubmit = MaterialComponentsStyles(buttonContext).button.unelevated {
                    includeFontPadding = false
                    setTextColor(color(R.color.button_text_on_primary))
                    typeface = ResourcesCompat.getFont(context, R.font.font_medium)
                    textSize = 14f
                    setText(R.string.address_submit)
                    insetBottom = 0
                    insetTop = 0
                    setRippleColorResource(R.color.button_ripple)
                    cornerRadius = buttonCornerRadius
                    setHeight(context.resources.getDimension(R.dimen.button_height).toInt())
                    // The tint list is matched in order: an enabled button gets the primary
                    // colour, and a disabled one gets the disabled colour.
                    backgroundTintList = ColorStateList(
                        arrayOf(
                            intArrayOf(android.R.attr.state_enabled),
                            intArrayOf(-android.R.attr.state_enabled)
                        ),
                        intArrayOf(
                            ContextCompat.getColor(context, R.color.button_primary),
                            ContextCompat.getColor(context, R.color.button_disabled)
                        )
                    )
                    // Starts disabled; the onTextChanged(null) call at the end of setUp sets the
                    // real state once any existing values are filled in.
                    disable()
                }
                add(btnSubmit, lParams(matchParent, wrapContent) {
                    horizontalMargin = dip(16)
                    topMargin = dip(40)
                    bottomMargin = dip(20)
                })
            }, lParams(matchParent, wrapContent))
        }
    }

    /**
     * All five rules must pass. For example, a title, province, city and address with postal code
     * "12345" has length 5, not 10, so the result is false.
     */
    private fun isFormValid(): Boolean {
        return edtTitle.text.isNotEmpty()
            && edtProvince.getSelectedItem() != null
            && edtCity.getSelectedItem() != null
            && edtAddress.text.isNotEmpty()
            && edtPostalCode.text.length == 10
    }

    /**
     * The text argument is ignored and the whole form is rechecked on any change. Picking a
     * province or city does not come through here.
     */
    override fun onTextChanged(text: String?) {
        if (isFormValid()) {
            btnSubmit.enable()
        } else {
            btnSubmit.disable()
        }
    }

    override fun setUp(view: View) {
        // A non-null address argument means edit mode, so its values prefill the fields and the
        // toolbar shows the edit title.
        args.address?.let { address ->
            mAddress = address
            edtPostalCode.setText(address.postalCode ?: "")
            edtAddress.setText(address.address ?: "")
            edtCity.setSelectedItem(address.city)
            edtTitle.setText(address.title ?: "")
            edtProvince.setSelectedItem(address.province)
            (requireActivity() as AddressActivity).setToolbarTitle(requireContext().getString(R.string.edit_delivery_info))
        } ?: run {
            // Submit later sends the edit flag only when this object's addressId is non-null.
            mAddress = Address()
            (requireActivity() as AddressActivity).setToolbarTitle(requireContext().getString(R.string.delivery_info_details))
        }
        // Asks the view model to load the province list through its effects channel.
        lifecycleScope.launchWhenCreated {
            viewModel.effects.send(AddressIntent.Load)
        }
        lifecycleScope.launchWhenCreated {
            // Marks the province row as empty whenever the current list is empty, and clears that
            // mark when the list has items.
            viewModel.citiesList.collectLatest {
                edtProvince.isEmpty = it.isEmpty()
            }
        }
        edtProvince.setOnClickListener {
            // Reads the current list value at click time: with no provinces loaded, the empty
            // state is shown instead of a picker.
            if (viewModel.citiesList.value.isNotEmpty()) {
                showProvincePicker()
            } else {
                edtProvince.isEmpty = true
            }
        }
        edtCity.setOnClickListener {
            // Finds the selected province in the loaded list by itemId to get its towns; if no
            // match is found, the picker gets an empty list.
            val province = viewModel.citiesList.value.find {
                it.itemId == edtProvince.getSelectedItem()?.itemId
            }
            (province?.towns ?: arrayListOf()).let { towns ->
                if (edtProvince.getSelectedItem() != null) {
                    showCityPicker(towns)
                } else {
                    showError(R.string.please_select_province)
                }
            }
        }
        btnSubmit.setOnClickListener {
            // The same rules as isFormValid, checked in order so the first failure shows its own
            // message. With a title but no province, please_select_province is shown.
            if (edtTitle.text.isEmpty()) {
                showError(R.string.add_address_title_hint); return@setOnClickListener
            } else if (edtProvince.getSelectedItem() == null) {
                showError(R.string.please_select_province); return@setOnClickListener
            } else if (edtCity.getSelectedItem() == null) {
                showError(R.string.select_city); return@setOnClickListener
            } else if (edtAddress.text.isEmpty()) {
                showError(R.string.add_address_hint); return@setOnClickListener
            } else if (edtPostalCode.text.length != 10) {
                showError(R.string.wrong_zip_code); return@setOnClickListener
            }
            // Province and city were already set on mAddress by the pickers, or came with the
            // passed address in edit mode, so only the text fields are copied here.
            mAddress.apply {
                title = edtTitle.text
                address = edtAddress.text
                postalCode = edtPostalCode.text
            }
            // Cancelling first keeps repeated taps from queueing several sends while an earlier
            // one is still suspended.
            submitJob?.cancel()
            submitJob = lifecycleScope.launchWhenCreated {
                // The second argument is true when the address already has an id, which marks the
                // submit as an edit rather than a new address.
                viewModel.effects.send(AddressIntent.Submit(mAddress, mAddress.addressId != null))
            }
        }
        edtTitle.setMTextChangeListener(this)
        edtAddress.setMTextChangeListener(this)
        edtPostalCode.setMTextChangeListener(this)
        // Runs one check right away so a fully prefilled address in edit mode starts with the
        // button enabled.
        onTextChanged(null)
    }

    private fun showProvincePicker() {
        hideKeyboard()
        SelectItemBottomSheet(
            requireContext(),
            1
        ).setItems(viewModel.citiesList.value)
            .setTitle(getString(R.string.please_select_province))
            .setSelectedItem(edtProvince.getSelectedItem()?.itemId)
            .setListener(object : SelectItemBottomSheet.ItemSelectionListener {
                override fun onItemSelected(position: Int, tag: Int) {
                    // The position indexes the province list as it is read again at the moment of
                    // selection.
                    val province = viewModel.citiesList.value[position]
                    edtProvince.setSelectedItem(province)
                    // The city row is cleared because its town belonged to the previous province,
                    // and the city picker then opens right away for the new one.
                    edtCity.setSelectedItem(null)
                    mAddress.province =
                        Address.NameInfo(province.id, province.name)
                    showCityPicker(province.towns)
                }
            })
            .show()
    }

    private fun showCityPicker(towns: ArrayList<Town>) {
        hideKeyboard()
        SelectItemBottomSheet(
            requireContext(),
            2
        ).setItems(towns)
            .setTitle(getString(R.string.enter_your_city))
            .setSelectedItem(edtCity.getSelectedItem()?.itemId)
            .setListener(object : SelectItemBottomSheet.ItemSelectionListener {
                override fun onItemSelected(position: Int, tag: Int) {
                    // Guards the index below when the province had no towns.
                    if (towns.isEmpty()) return
                    towns[position].apply {
                        mAddress.city =
                            Address.NameInfo(id, name)
                        edtCity.setSelectedItem(this)
                        // A picked item does not fire onTextChanged, so the button state is
                        // recomputed here once the city is set.
                        if (isFormValid())
                            btnSubmit.enable()
                        else
                            btnSubmit.disable()
                    }
                }
            })
            .show()
    }

    fun observeData() {}
}
