/*
 * Shows a titled screen where the user picks either one item from a list or a date, and it reports
 * the choice to listeners that a subclass supplies. The subclass supplies the items, string and
 * drawable resource ids, the picker mode and the callbacks as abstract properties, and the base
 * class reads them once the view exists. onCreateView inflates the binding, and onViewCreated
 * fills the labels, wires the clicks and opens the picker at once. showPicker either opens a date
 * dialog or opens a list bottom sheet. Either way, a pick enables the action button and writes the
 * chosen text into the first field.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat

import datepicker.DatePickerDialog

import ir.mimelin.android.R
import ir.mimelin.android.ui.useful.SelectItemBottomSheet

import model.ListItem

import uc.FragmentSelectFromListBinding

@StabilityInferred(parameters = 0)
abstract class SelectFromListFragment<T : ListItem> : BaseFragment() {
    lateinit var binding: FragmentSelectFromListBinding

    /**
     * The bottom sheet's selected index is read back from this list, so it must hold the same
     * entries, in the same order, as those passed to setItems.
     */
    abstract val items: ArrayList<T>

    abstract val titleRes: Int

    abstract val firstHintRes: Int

    abstract val secondHintRes: Int

    /**
     * When null, the list sheet is titled with R.string.select.
     */
    abstract val dialogTitleRes: Int?

    abstract val isDatePicker: Boolean

    /**
     * When null, the first field keeps whatever start drawable its layout declares.
     */
    abstract val drawableRes: Int?

    abstract val dateInfo: DateInfo?

    abstract val dateSelectedListener: ((year: Int, month: Int, day: Int) -> Unit)?

    abstract val actionListener: (() -> Unit)

    /**
     * Called with the element at the picked index; it is never called in date mode.
     */
    abstract val itemSelectedListener: ((selectedItem: T) -> Unit)?

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSelectFromListBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleTv.text = getString(titleRes)
        binding.selectTitleEt.setHint(getString(firstHintRes))
        binding.selectValueEt.setHint(getString(secondHintRes))

        // The drawable goes in the start slot of the first field.
        drawableRes?.let {
            binding.selectTitleEt.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(requireContext(), it).apply {
                this?.setBounds(0, 0, 0, 0)
            }, null, null, null)
        }

        // Tapping the frame reopens the same picker, so the user can change an earlier choice.
        binding.selectFrameLayout.setOnClickListener { showPicker() }
        binding.actionBt.setOnClickListener { actionListener() }

        // The picker opens as soon as the view is created, without waiting for a tap.
        showPicker()
    }

    /**
     * Returns null in date mode when dateInfo is null, and in that case no dialog is shown.
     */
    fun showPicker(): Unit? = with(binding) {
        if (isDatePicker) {
            // Only maxYear, minYear and the three init fields are read here. The dialog's hint
            // text reuses secondHintRes.
            dateInfo?.let { info ->
                DatePickerDialog.show(requireContext(),
                    requireContext().getString(secondHintRes),
                    maxYear = info.maxYear,
                    minYear = info.minYear,
                    initDay = info.initDay,
                    initMonth = info.initMonth,
                    initYear = info.initYear,
                    callBack = { date ->
                        if (date != null) {
                            actionBt.isEnabled = true
                            // The field shows the date as day-month-year, while the listener
                            // receives the values in year, month, day order.
                            selectTitleEt.setText("${date.day}-${date.month}-${date.year}")
                            dateSelectedListener?.let {
                                it(date.year, date.month, date.day)
                            }
                        }
                    }
                )
            }
        } else
            SelectItemBottomSheet(requireActivity(), -1)
                .setTitle(getString(dialogTitleRes ?: R.string.select))
                .setSearchable(false)
                .setListener(object : SelectItemBottomSheet.ItemSelectionListener {
                    // Only the index is used to look up the element, and tag is ignored.
                    override fun onItemSelected(index: Int, tag: Int) {
                        actionBt.isEnabled = true
                        items[index].let {
                            selectTitleEt.setText(it.title)
                            itemSelectedListener?.let { listener ->
                                listener(it)
                            }
                        }
                    }
                })
                .setItems(items)
                .show()
    }

    /**
     * Each init field falls back to its currentPicked value, which falls back to its default
     * value, which is 0. For example, DateInfo(maxYear, minYear, defaultMonth = 6) gives initMonth
     * 6, and initYear and initDay are 0.
     */
    @Keep
    data class DateInfo(
        val maxYear: Int,
        val minYear: Int,
        val defaultYear: Int = 0,
        val defaultMonth: Int = 0,
        val defaultDay: Int = 0,
        val currentPickedYear: Int = defaultYear,
        val currentPickedMonth: Int = defaultMonth,
        val currentPickedDay: Int = defaultDay,
        val initYear: Int = currentPickedYear,
        val initMonth: Int = currentPickedMonth,
        val initDay: Int = currentPickedDay,
    )
}
