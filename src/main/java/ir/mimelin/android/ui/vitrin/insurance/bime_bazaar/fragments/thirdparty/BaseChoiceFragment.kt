package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import app.profit.view.dpToPx as dp

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView

import uc.FragmentSelectFromChipsBinding

import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import ir.mimelin.android.ui.widgets.CustomChip

// Base choice fragment
abstract class BaseChoiceFragment : BaseFragment() {

    private lateinit var binding: FragmentSelectFromChipsBinding
    /**
     * Subclasses may use this only after onCreateView has run.
     */
    lateinit var tvDescription: AppCompatTextView

    /**
     * Number of columns in each row.
     */
    protected abstract val columnCount: Int

    /**
     * Title resource id.
     */
    @StringRes
    protected abstract fun getTitleResId(): Int

    /**
     * This callback will be called once a chip is selected by click. It receives the selected [ValueName].
     */
    protected abstract fun getOnChipSelectedCallback(): (ValueName) -> Unit

    /**
     * This callback will be called once confirm button is clicked.
     */
    protected abstract fun getOnConfirmButtonClickAction(): () -> Unit

    /**
     * List of value names that will show as chips.
     */
    protected abstract fun getValueNames(): ArrayList<ValueName>

    /** The step's place in its wizard. */
    open val step: Int get() = 0

    /** The text under the title, hidden until a step shows it. */
    fun descriptionTextView(): AppCompatTextView = tvDescription

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSelectFromChipsBinding.inflate(inflater, container, false)
        tvDescription = binding.tvDescription

        // Return root view
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {

            // The group is emptied first so that chips are added exactly once for each view.
            chipGroup.removeAllViews()

            tvTitle.text = getString(getTitleResId())

            setupChips()

            // Setup chip's group
            chipGroup.setOnCheckedChangeListener { group, id ->

                // Set button state
                confirmButton.isEnabled = id != View.NO_ID

                // With NO_ID there is no chip to find, so the callback runs only for a real
                // selection.
                val valueName = group.findViewById<CustomChip>(id)?.valueName
                if (valueName != null) {
                    getOnChipSelectedCallback().invoke(valueName)
                }
            }

            // Set confirm action on confirm button
            confirmButton.setOnClickListener {
                getOnConfirmButtonClickAction().invoke()
            }
        }
    }

    /**
     * Add chips to the chip's group
     */
    private fun setupChips() {
        with(binding) {
            // Posted so chipGroup is measured first, because measuredWidth is 0 before layout. A
            // width of 1080, 3 columns and a spacing of 24 give chips 336 wide.
            chipGroup.post {
                for (valueName in getValueNames()) {
                    chipGroup.addView(
                        CustomChip(requireContext()).apply {
                            this.valueName = valueName
                        }, FrameLayout.LayoutParams(
                            (chipGroup.measuredWidth / columnCount) - chipGroup.chipSpacingHorizontal,
                            56.dp,
                            Gravity.CENTER
                        )
                    )
                }
            }
        }
    }
}
