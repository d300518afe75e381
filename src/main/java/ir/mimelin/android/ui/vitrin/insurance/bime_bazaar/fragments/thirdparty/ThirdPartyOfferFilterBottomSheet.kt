/*
 * Shows a full-height bottom sheet where the user filters third-party insurance offers by policy
 * term, property-damage liability and an optional discount. All of its options and the current
 * selection come from the host BimeBazaarActivity. The host is cast in onCreate, so onViewCreated
 * can read thirdPartyConfig, selectedFilter and discountOptions from it. onViewCreated builds one
 * radio button per term, sets up a slider over liability indexes and adds discount chips once the
 * chip container has been measured. Apply hands the three choices back through applyOfferFilter
 * and then closes the sheet.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioButton

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ir.mimelin.android.R

import app.view.ext.FontUtils
import app.view.ext.ResourceUtils
import utils.formatPriceDefault
import app.view.ext.formatPriceWithColorsDefault
import utils.setSliderLabelStyle
import app.ui.widgets.LayoutParamsFactory

import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.BimeBazaarActivity
import ir.mimelin.android.ui.widgets.CustomChip

import uc.FragmentBimeBazaarFilterBinding

@StabilityInferred(parameters = 0)
class ThirdPartyOfferFilterBottomSheet : BottomSheetDialogFragment() {
    lateinit var binding: FragmentBimeBazaarFilterBinding
    /**
     * This is assigned in onCreate, and that runs before onViewCreated reads it. The cast fails if
     * the sheet is hosted by any other activity.
     */
    lateinit var mActivity: BimeBazaarActivity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): LinearLayout {
        binding = FragmentBimeBazaarFilterBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Setting a match-parent height makes the expanded state fill the screen instead of stopping
     * at the content height.
     */
    fun expandBottomSheet(bottomSheet: View) {
        bottomSheet.layoutParams = bottomSheet.layoutParams.apply { height = ViewGroup.LayoutParams.MATCH_PARENT }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mActivity = requireActivity() as BimeBazaarActivity
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme).apply {
            setOnShowListener {
                dialog ->
                val bottomSheetDialog = dialog as BottomSheetDialog
                // design_bottom_sheet is the Material container view that holds the sheet content.
                // It is only found once the dialog is showing, which is why this runs in the show
                // listener.
                val bottomSheet = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)

                bottomSheet?.let {
                    val behavior = BottomSheetBehavior.from(it)

                    expandBottomSheet(it)

                    // Turning off dragging means the sheet cannot be swiped down. The close icon
                    // and the apply button dismiss it.
                    behavior.isDraggable = false
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val yearList = mActivity.thirdPartyConfig.policyTerm.map { ValueName("$it", "$it ماهه ") }

            with(binding) {
                closeImageView.setOnClickListener { dismiss() }
                // The group is cleared so a recreated view does not keep radio buttons from an
                // earlier pass.
                policyLengthRadioGroup.removeAllViews()

                yearList.forEach {
                    policyLengthRadioGroup.addView(
                        RadioButton(requireContext()).apply {
                            compoundDrawablePadding = ResourceUtils.dpToPx(8)

                            setPadding(ResourceUtils.dpToPx(8), ResourceUtils.dpToPx(8), ResourceUtils.dpToPx(8), ResourceUtils.dpToPx(8))

                            gravity = Gravity.START or Gravity.CENTER_VERTICAL

                            typeface = FontUtils.regular(requireContext())

                            val typedArray = requireContext().theme.obtainStyledAttributes(R.style.ThemeOverlay_AppCompat_Dark, intArrayOf(android.R.attr.selectableItemBackground))
                            background = ContextCompat.getDrawable(requireContext(), typedArray.getResourceId(0, 0))

                            // The button is pre-checked when its value matches the term in the
                            // current filter.
                            isChecked = mActivity.selectedFilter.policyTerm?.value == it.value
                            text = it.name
                            // The ValueName is stored as the tag so the apply handler can read it
                            // back from whichever button is checked.
                            tag = it
                            // A generated id is needed so the group can report this button through
                            // checkedRadioButtonId.
                            id = View.generateViewId()
                        },
                        LayoutParamsFactory.linearLayoutParams(LayoutParamsFactory.matchParent(), LayoutParamsFactory.wrapContent(), Gravity.RIGHT)
                    )

                    // Slider positions are indexes into the liability list
                    valueSlider.apply {
                        valueFrom = 0f
                        valueTo = mActivity.thirdPartyConfig.liabilityPropertyDamage.lastIndex.toFloat()
                        // The slider starts at the index of the currently filtered liability, or
                        // at 0 if that value is not in the list. For example, with list [a, b, c]
                        // and b selected, value is 1 and valueTo is 2.
                        value = mActivity.thirdPartyConfig.liabilityPropertyDamage.withIndex()
                            .firstOrNull { it.value == mActivity.selectedFilter.liabilityPropertyDamage }
                            ?.index?.toFloat() ?: 0f
                        // The label converts the float position back to an index and formats that
                        // list element.
                        setLabelFormatter { mActivity.thirdPartyConfig.liabilityPropertyDamage[it.toInt()].formatPriceWithColorsDefault().toString() }
                        stepSize = 1f
                    }

                    minValueTv.text = mActivity.thirdPartyConfig.liabilityPropertyDamage.last().formatPriceDefault()
                    maxValueTv.text = mActivity.thirdPartyConfig.liabilityPropertyDamage.first().formatPriceDefault()
                }

                // Posting waits for layout so that measuredWidth is known. Each chip takes half
                // the width minus the horizontal spacing, which fits two chips per row. For
                // example, with a width of 1000 and spacing of 16, each chip is 484 wide.
                addChipView.post {
                    mActivity.discountOptions.forEach {
                        addChipView.addView(
                            CustomChip(requireContext()).apply { valueName = it },
                            FrameLayout.LayoutParams((addChipView.measuredWidth / 2) - addChipView.chipSpacingHorizontal, ResourceUtils.dpToPx(56), Gravity.CENTER)
                        )
                    }
                }

                valueSlider.setSliderLabelStyle(R.style.tooltipOverlay)

                applyTv.setOnClickListener {
                    // When no term is checked, the lookup with -1 finds nothing, so the click
                    // neither applies the filter nor closes the sheet.
                    val policyButton = policyLengthRadioGroup.findViewById<RadioButton>(
                        policyLengthRadioGroup.checkedRadioButtonId
                    ) ?: return@setOnClickListener
                    // The discount is null when no chip is checked.
                    mActivity.applyOfferFilter(
                        liability = mActivity.thirdPartyConfig.liabilityPropertyDamage[valueSlider.value.toInt()],
                        policyLength = policyButton.tag as ValueName,
                        discount = addChipView.findViewById<CustomChip>(
                            addChipView.checkedChipId
                        )?.valueName
                    )

                    dismiss()
                }
            }

        } catch (e: Exception) {
            // Any exception during setup is only printed, and the sheet stays open with whatever
            // was set up before it.
            e.printStackTrace()
        }
    }
}
