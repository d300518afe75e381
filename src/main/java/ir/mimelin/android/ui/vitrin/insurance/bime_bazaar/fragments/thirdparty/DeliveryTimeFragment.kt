/*
 * Lets the user pick a delivery day and then a time slot from the activity's deliveryTimes, and
 * stores the chosen entry's dateTime and slot on carInsuranceFinalizeRequest. setupOptions builds
 * one radio button per day, each tagged with that day's entries. Checking a day calls
 * onDayChecked, which resets and reveals the chip group and then runs addTimeChips, creating one
 * chip per entry. Checking a chip calls onChipChecked, which enables Confirm and writes the
 * selection. On return to this screen, a stored slot re-checks the matching day and then the
 * matching chip.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import app.view.ext.FontUtils
import app.view.ext.ResourceUtils
import app.view.ext.showView
import android.os.Bundle
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.view.children
import androidx.core.widget.NestedScrollView
import com.google.android.material.chip.ChipGroup
import ir.mimelin.android.ui.widgets.CustomChip
import bime.DeliveryTimesResponse
import uc.FragmentDeliveryTimeBinding
import app.ui.widgets.LayoutParamsFactory
import wj.DeliveryTimeFragmentDirections

class DeliveryTimeFragment : BaseFragment() {
    private lateinit var binding: FragmentDeliveryTimeBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): NestedScrollView {
        binding = FragmentDeliveryTimeBinding.inflate(inflater, container, false)
        return binding.root
    }

    private fun setupOptions() = with(binding) {

        // Read before the views are built so that an earlier choice can be restored at the end of
        // setupOptions.
        val slot = bimeBazaarActivity().carInsuranceFinalizeRequest.deliveryTime
        val date = bimeBazaarActivity().carInsuranceFinalizeRequest.deliveryDate

        // One radio button per day; the day is the part of dateTime before 'T'
        bimeBazaarActivity().deliveryTimes.groupBy { it.dateTime?.subSequence(0, it.dateTime!!.indexOf('T')) }.forEach { (_, u) ->

            val option = u[0]
            // groupBy keeps the order in which keys first appear, so days are listed in
            // deliveryTimes order. Every dateTime must contain 'T', because indexOf returns -1
            // otherwise and subSequence(0, -1) throws. The label is taken from the first entry of
            // the group.
            rgDays.addView(
                RadioButton(requireContext()).apply {
                    this.typeface = FontUtils.regular(requireContext())
                    this.text = "${option.dateInfo?.weekday} / ${option.dateInfo?.day}  ${option.dateInfo?.month} / ${option.dateInfo?.year}"
                    // The whole group of entries rides on the button so that addTimeChips and the
                    // restore step can read it back.
                    this.tag = u
                },
                LayoutParamsFactory.radioGroupParams(
                    LayoutParamsFactory.matchParent(),
                    LayoutParamsFactory.wrapContent(),
                    5
                )
            )

        }

        // Set before the restore step, so re-checking a day there also runs onDayChecked and
        // builds that day's chips.
        rgDays.setOnCheckedChangeListener { radioButtonGroup, id ->
            onDayChecked(this, radioButtonGroup, id)
        }

        chipGroup.setOnCheckedChangeListener { chipGroup, id ->
            onChipChecked(this, chipGroup, id)
        }

        btnConfirm.setOnClickListener {
            onConfirmClicked()
        }

        // Restore the previously chosen day and time slot
        if (slot != null) {
            // A day button is checked only if its group holds an entry matching both the stored
            // slot and the stored date.
            rgDays.children.forEach {
                if (it is RadioButton) {
                    val dateTime = it.tag as List<DeliveryTimesResponse.DeliveryTime>
                    it.isChecked = dateTime.any { time -> time.slot == slot && time.dateTime == date }
                }
            }

            // Queued after the post made by onDayChecked, so the chips exist by the time this
            // runs.
            chipGroup.post {
                chipGroup.children.forEach {
                    if (it is CustomChip) {
                        val item = it.tag as DeliveryTimesResponse.DeliveryTime
                        it.isChecked = slot == item.slot && item.dateTime == date
                    }
                }
            }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupOptions()

    }

    private fun onDayChecked(binding: FragmentDeliveryTimeBinding, radioButtonGroup: RadioGroup, id: Int) = with(binding) {

        // Animates the chip group, divider and label as they appear.
        TransitionManager.beginDelayedTransition(this@DeliveryTimeFragment.binding.root)

        // Clears the chips of the previously checked day before the new day's chips are added.
        chipGroup.removeAllViews()
        chipGroup.showView()
        line1.showView()
        tvDeliveryTime.showView()

        // Deferred so the chip group, just made visible, has been measured before addTimeChips
        // reads its width.
        chipGroup.post {
            addTimeChips(this, radioButtonGroup, id)
        }

    }

    private fun onChipChecked(binding: FragmentDeliveryTimeBinding, chipGroup: ChipGroup, id: Int) {

        // An id of -1 means no chip is checked. Confirm is then disabled and nothing is written,
        // so the last stored values stay on the request.
        binding.btnConfirm.isEnabled = id != -1

        if (id == -1) return
        val chip = chipGroup.findViewById<CustomChip>(id)

        val tag = chip?.tag
        if (tag != null && tag is DeliveryTimesResponse.DeliveryTime) {
            bimeBazaarActivity().carInsuranceFinalizeRequest.apply {
                deliveryDate = tag.dateTime
                deliveryTime = tag.slot
            }
        }

    }

    /**
     * Sizes every chip from the group's measured width. For example, a 700 px group with 16 px
     * spacing gives (700 / 2) - 16 = 334 px per chip.
     */
    private fun addTimeChips(binding: FragmentDeliveryTimeBinding, radioButtonGroup: RadioGroup, id: Int) = with(binding) {

        // Two chips per row
        val width = (chipGroup.measuredWidth / 2) - chipGroup.chipSpacingHorizontal

        val times = (radioButtonGroup.findViewById<RadioButton>(id).tag) as List<DeliveryTimesResponse.DeliveryTime>?
        times?.forEach { data ->
            chipGroup.addView(
                CustomChip(requireContext()).apply {
                    tag = data
                    setPadding(0, ResourceUtils.dpToPx(8), 0, ResourceUtils.dpToPx(8))
                    minHeight = 56
                    // Forced left-to-right so the time range reads in order inside a right-to-left
                    // layout. For example, start 9:0 and end 11:30 display as "09:00 - 11:30",
                    // with the start taken from dateInfo and the end from timeRange.
                    textDirection = View.TEXT_DIRECTION_LTR
                    text = String.format("%02d:%02d - %02d:%02d", data.dateInfo?.startHour, data.dateInfo?.startMinute, data.timeRange?.endHour, data.timeRange?.endMinute)
                },
                ViewGroup.LayoutParams(
                    width,
                    LayoutParamsFactory.wrapContent(),
                )
            )
        }


    }

    /**
     * Reachable only after a chip was checked, since that is what enables Confirm, so the date and
     * slot are already stored.
     */
    private fun onConfirmClicked() {
        bimeBazaarActivity().navigateToFinalize(
            DeliveryTimeFragmentDirections.actionDeliveryTimeFragmentToBimeBazaarFinalizeFragment()
        )

    }

}
