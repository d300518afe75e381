/*
 * A horizontal radio group of four operator choices, built from a view binding, that restyles
 * itself on each selection and reports the chosen operator to one listener. Every radio sends its
 * check events to onCheckedChanged. On a check it paints that radio's end icon and text green and
 * greys the other three; unchecks are only logged. setCheckedOperator drives the same path from
 * code, while clearCheck resets all four to the grey, regular-font look by hand. updateClickable
 * and updateVisibility limit which radios can be tapped or seen, and updateVisibility also stores
 * the operator that clearCheck later tries to re-check.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import uc.RgOperatorListBinding
import ir.mimelin.android.R
import app.ui.widgets.Operator
import app.view.ext.FontUtils
import app.view.ext.Logger
import app.view.ext.ResourceUtils

class OperatorListRadioGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RadioGroup(context, attrs), CompoundButton.OnCheckedChangeListener {

    /**
     * Grey icons, shown on each unselected radio and restored by clearCheck; they stay null until
     * loadDrawables runs from init.
     */
    private var irancellIcon: Drawable? = null
    private var mciIcon: Drawable? = null
    private var rightelIcon: Drawable? = null
    private var shatelIcon: Drawable? = null

    /**
     * Green icons, swapped in by onCheckedChanged on the radio that has just been checked.
     */
    private var irancellCheckedIcon: Drawable? = null
    private var mciCheckedIcon: Drawable? = null
    private var rightelCheckedIcon: Drawable? = null
    private var shatelCheckedIcon: Drawable? = null

    /**
     * This is written only by updateVisibility(). clearCheck() re-applies it, so a cleared group
     * snaps back to this operator when it is non-null and its radio is visible.
     */
    private var currentOperator: Operator? = null

    /**
     * Lets only the given operator's radio respond to taps and blocks the other three.
     * Programmatic setCheckedOperator calls still work on a blocked radio. For null or any other
     * operator, only the clear happens and clickability is left as it was.
     */
    fun updateClickable(operator: Operator?) {
        // Clears first, so no radio keeps its check across the change; clearCheck may then
        // re-check the operator stored by updateVisibility.
        this.clearCheck()
        when (operator) {
            Operator.IRANCELL -> {
                binding.irancellRadio.isClickable = true
                binding.mciRadio.isClickable = false
                binding.rightelRadio.isClickable = false
                binding.shatelRadio.isClickable = false
            }

            Operator.MCI -> {
                binding.irancellRadio.isClickable = false
                binding.mciRadio.isClickable = true
                binding.rightelRadio.isClickable = false
                binding.shatelRadio.isClickable = false
            }

            Operator.RIGHTEL -> {
                binding.irancellRadio.isClickable = false
                binding.mciRadio.isClickable = false
                binding.rightelRadio.isClickable = true
                binding.shatelRadio.isClickable = false
            }

            Operator.SHATEL -> {
                binding.irancellRadio.isClickable = false
                binding.mciRadio.isClickable = false
                binding.rightelRadio.isClickable = false
                binding.shatelRadio.isClickable = true
            }

            else -> {

            }
        }
    }

    /**
     * A fun interface, so Kotlin callers can assign a lambda to mCheckedChangeListener.
     */
    fun interface OnOperatorSelectedListener {
        fun onOperatorSelected(operator: Operator)
    }


    /**
     * Called only when a radio becomes checked, with that radio's operator, and before the green
     * styling is applied. When it is null, selections are still styled but not reported.
     */
    var mCheckedChangeListener: OnOperatorSelectedListener? = null
    /**
     * Inflated with attachToParent set to true, so the radios are added into this group. It is
     * declared above the init block because Kotlin runs initializers in order, and setupListeners
     * needs binding to exist.
     */
    private val binding: RgOperatorListBinding =
        RgOperatorListBinding.inflate(LayoutInflater.from(context), this, true)

    private fun setupListeners() {
        // This is a process-wide AppCompat switch, turned on here before loadDrawables reads the
        // icon resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        // All four radios share this object as their listener, and onCheckedChanged tells them
        // apart by view id.
        binding.irancellRadio.setOnCheckedChangeListener(this)
        binding.mciRadio.setOnCheckedChangeListener(this)
        binding.rightelRadio.setOnCheckedChangeListener(this)
        binding.shatelRadio.setOnCheckedChangeListener(this)

        // Runs after the listeners are attached; setting compound drawables fires no check event,
        // so nothing is reported at start-up.
        loadDrawables()
    }

    /**
     * Hides the radio of the given operator and shows the other three. null or any other operator
     * leaves every visibility as it is.
     */
    fun updateVisibility(operator: Operator?) {
        // Stored before the when, so even null or an unmatched operator replaces the remembered
        // value; a stored null makes clearCheck re-check nothing.
        currentOperator = operator
        when (operator) {
            Operator.IRANCELL -> {
                // Example: IRANCELL leaves MCI, RIGHTEL and SHATEL visible. Because GONE also
                // frees the radio's space, the remaining three share the row.
                binding.irancellRadio.visibility = View.GONE
                binding.mciRadio.visibility = View.VISIBLE
                binding.rightelRadio.visibility = View.VISIBLE
                binding.shatelRadio.visibility = View.VISIBLE
            }

            Operator.MCI -> {
                binding.irancellRadio.visibility = View.VISIBLE
                binding.mciRadio.visibility = View.GONE
                binding.rightelRadio.visibility = View.VISIBLE
                binding.shatelRadio.visibility = View.VISIBLE
            }

            Operator.RIGHTEL -> {
                binding.irancellRadio.visibility = View.VISIBLE
                binding.mciRadio.visibility = View.VISIBLE
                binding.rightelRadio.visibility = View.GONE
                binding.shatelRadio.visibility = View.VISIBLE

            }

            Operator.SHATEL -> {
                binding.irancellRadio.visibility = View.VISIBLE
                binding.mciRadio.visibility = View.VISIBLE
                binding.rightelRadio.visibility = View.VISIBLE
                binding.shatelRadio.visibility = View.GONE
            }

            else -> {

            }
        }
    }

    /**
     * Unchecks all four radios, restores the grey, regular-font look, and lets RadioGroup reset
     * its own state. It then re-checks currentOperator when that operator's radio is visible.
     */
    override fun clearCheck() {
        // Each of these unchecks notifies onCheckedChanged with false, which only logs, so the
        // styling must be reset by hand below.
        binding.irancellRadio.isChecked = false
        binding.rightelRadio.isChecked = false
        binding.mciRadio.isChecked = false
        binding.shatelRadio.isChecked = false
        // With a null button and false, this call takes only the logging path of onCheckedChanged.
        onCheckedChanged(null, false)
        // The icons go back to the grey set, at the end edge as in loadDrawables.
        binding.irancellRadio.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, irancellIcon, null)
        binding.mciRadio.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, mciIcon, null)
        binding.rightelRadio.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, rightelIcon, null)
        binding.shatelRadio.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, shatelIcon, null)
        binding.irancellRadio.typeface= FontUtils.regular(context)
        binding.mciRadio.typeface= FontUtils.regular(context)
        binding.rightelRadio.typeface= FontUtils.regular(context)
        binding.shatelRadio.typeface= FontUtils.regular(context)
        binding.irancellRadio.setTextColor(ContextCompat.getColor(context, R.color.md_grey_400))
        binding.mciRadio.setTextColor(ContextCompat.getColor(context, R.color.md_grey_400))
        binding.rightelRadio.setTextColor(ContextCompat.getColor(context, R.color.md_grey_400))
        binding.shatelRadio.setTextColor(ContextCompat.getColor(context, R.color.md_grey_400))


        // Marks the group for redraw after its children's styling has changed.
        this.invalidate()
        // RadioGroup's own clear comes after the manual reset. The re-check that follows must run
        // last, or the reset would overwrite its green styling.
        super.clearCheck()
        // Re-apply the remembered operator's check state
        currentOperator?.let { if (radioFor(it)?.visibility == View.VISIBLE) this.setCheckedOperator(it) }
    }

    /**
     * Returns null for operators without a radio, such as MOKHABERAT. clearCheck relies on that
     * null to skip the re-check, so it only ever passes one of the four operators to
     * setCheckedOperator and never reaches that method's clearCheck branch.
     */
    private fun radioFor(operator: Operator): CompoundButton? = when (operator) {
        Operator.IRANCELL -> binding.irancellRadio
        Operator.MCI -> binding.mciRadio
        Operator.RIGHTEL -> binding.rightelRadio
        Operator.SHATEL -> binding.shatelRadio
        else -> null
    }


    /**
     * Loads both icon sets once through ResourceUtils and starts every radio in the grey,
     * unselected look.
     */
    private fun loadDrawables() {

        irancellCheckedIcon = ResourceUtils.getDrawable(context, R.drawable.ic_irancel_green)
        mciCheckedIcon = ResourceUtils.getDrawable(context, R.drawable.ic_hamrah_aval_green)
        rightelCheckedIcon = ResourceUtils.getDrawable(context, R.drawable.ic_rightel_green)
        shatelCheckedIcon = ResourceUtils.getDrawable(context, R.drawable.ic_shatel_green)

        irancellIcon = ResourceUtils.getDrawable(context, R.drawable.ic_irancel_grey)
        mciIcon = ResourceUtils.getDrawable(context, R.drawable.ic_hamrah_aval_gray)
        rightelIcon = ResourceUtils.getDrawable(context, R.drawable.ic_rightel_gray)
        shatelIcon = ResourceUtils.getDrawable(context, R.drawable.ic_shatel_gray)

        // The relative setter's third slot is the end edge, so the icon sits on the right in
        // left-to-right layouts and on the left in right-to-left ones.
        binding.irancellRadio.setCompoundDrawablesRelativeWithIntrinsicBounds(
            null,
            null,
            irancellIcon,
            null
        )
        binding.mciRadio.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, mciIcon, null)
        binding.rightelRadio.setCompoundDrawablesRelativeWithIntrinsicBounds(
            null,
            null,
            rightelIcon,
            null
        )
        binding.shatelRadio.setCompoundDrawablesRelativeWithIntrinsicBounds(
            null,
            null,
            shatelIcon,
            null
        )

    }

    /**
     * Reads each radio's isChecked in a fixed order rather than RadioGroup's checked id. The first
     * checked radio wins, so if both the rightel and mci radios were checked it returns RIGHTEL;
     * with none checked it returns null.
     */
    fun getSelectedOperator(): Operator? {
        return when {
            binding.irancellRadio.isChecked -> Operator.IRANCELL
            binding.rightelRadio.isChecked -> Operator.RIGHTEL
            binding.mciRadio.isChecked -> Operator.MCI
            binding.shatelRadio.isChecked -> Operator.SHATEL
            else -> null
        }
    }

    /**
     * Handles check events for all four radios and the direct call from clearCheck. Only a
     * transition to checked reports the operator and restyles the row.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {

        // Logs every event, including unchecks and the null-button call.
        Logger.log("OperatorListRadioGroup , onCheckedChanged , $isChecked")

        // Uncheck events change nothing visible; the old green radio is greyed by the next checked
        // event or by clearCheck.
        if (isChecked) {
            // A null button gives a null id and falls into the empty else branch.
            when (buttonView?.id) {
                R.id.irancell_radio -> {
                    // The listener runs before the restyle; the radio's isChecked is already true,
                    // so getSelectedOperator inside the callback returns IRANCELL.
                    mCheckedChangeListener?.onOperatorSelected(Operator.IRANCELL)
                    binding.irancellRadio.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null,
                        null,
                        irancellCheckedIcon,
                        null
                    )
                    binding.mciRadio.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null,
                        null,
                        mciIcon,
                        null
                    )
                    binding.rightelRadio.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null,
                        null,
                        rightelIcon,
                        null
                    )
                    binding.shatelRadio.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null,
                        null,
                        shatelIcon,
                        null
                    )

                    // All four radios switch to the medium font, not only the checked one; only
                    // clearCheck returns them to the regular font.
                    binding.irancellRadio.typeface= FontUtils.medium(context)
                    binding.mciRadio.typeface= FontUtils.medium(context)
                    binding.rightelRadio.typeface= FontUtils.medium(context)
                    binding.shatelRadio.typeface= FontUtils.medium(context)
                    // Only the checked radio gets green text, and the other three are set to grey.
                    binding.irancellRadio.setTextColor(ContextCompat.getColor(context, R.color.green_normal))
                    binding.mciRadio.setTextColor(ContextCompat.getColor(context, R.color.md_grey_400))
                    binding.rightelRadio.setTextColor(ContextCompat.getColor(context, R.color.md_grey_400))
                    binding.shatelRadio.setTextColor(ContextCompat.getColor(context, R.color.md_grey_400))

                }

                // Same pattern for MCI: report, green icon and text on the MCI radio, grey on the
                // rest.
                R.id.mci_radio -> {
                    mCheckedChangeListener?.onOperatorSelected(Operator.MCI)
                    binding.irancellRadio.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null,
                        null,
                        irancellIcon,
                        null
                    )
                    binding.mciRadio.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null,
                        null,
                        mciCheckedIcon,
                        null
                    )
                    binding.rightelRadio.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null,
                        null,
                        rightelIcon,
                        null
                    )
                    binding.shatelRadio.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null,
                        null,
                        shatelIcon,
                        null
                    )
                    binding.irancellRadio.typeface= FontUtils.medium(context)
                    binding.mciRadio.typeface= FontUtils.medium(context)
                    binding.rightelRadio.typeface= FontUtils.medium(context)
                    binding.shatelRadio.typeface= FontUtils.medium(context)
                    binding.irancellRadio.setTextColor(ContextCompat.getColor(context, R.color.md_grey_400))
                    binding.mciRadio.setTextColor(ContextCompat.getColor(context, R.color.green_normal))
                    binding.rightelRadio.setTextColor(ContextCompat.getColor(context, R.color.md_grey_400))
                    binding.shatelRadio.setTextColor(ContextCompat.getColor(context, R.color.md_grey_400))
                }

                // Same pattern for RIGHTEL, with rightelCheckedIcon and green text on the rightel
                // radio.
                R.id.rightel_radio -> {
                    mCheckedChangeListener?.onOperatorSelected(Operator.RIGHTEL)
                    binding.irancellRadio.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null,
                        null,
                        irancellIcon,
                        null
                    )
                    binding.mciRadio.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null,
                        null,
                        mciIcon,
                        null
                    )
                    binding.rightelRadio.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null,
                        null,
                        rightelCheckedIcon,
                        null
                    )
                    binding.shatelRadio.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null,
                        null,
                        shatelIcon,
                        null
                    )

                    binding.irancellRadio.typeface= FontUtils.medium(context)
                    binding.mciRadio.typeface= FontUtils.medium(context)
                    binding.rightelRadio.typeface= FontUtils.medium(context)
                    binding.shatelRadio.typeface= FontUtils.medium(context)
                    binding.irancellRadio.setTextColor(ContextCompat.getColor(context, R.color.md_grey_400))
                    binding.mciRadio.setTextColor(ContextCompat.getColor(context, R.color.md_grey_400))
                    binding.rightelRadio.setTextColor(ContextCompat.getColor(context, R.color.green_normal))
                    binding.shatelRadio.setTextColor(ContextCompat.getColor(context, R.color.md_grey_400))

                }

                // Same pattern for SHATEL, with shatelCheckedIcon and green text on the shatel
                // radio.
                R.id.shatel_radio -> {
                    mCheckedChangeListener?.onOperatorSelected(Operator.SHATEL)
                    binding.irancellRadio.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null,
                        null,
                        irancellIcon,
                        null
                    )
                    binding.mciRadio.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null,
                        null,
                        mciIcon,
                        null
                    )
                    binding.rightelRadio.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null,
                        null,
                        rightelIcon,
                        null
                    )
                    binding.shatelRadio.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null,
                        null,
                        shatelCheckedIcon,
                        null
                    )

                    binding.irancellRadio.typeface= FontUtils.medium(context)
                    binding.mciRadio.typeface= FontUtils.medium(context)
                    binding.rightelRadio.typeface= FontUtils.medium(context)
                    binding.shatelRadio.typeface= FontUtils.medium(context)
                    binding.irancellRadio.setTextColor(ContextCompat.getColor(context, R.color.md_grey_400))
                    binding.mciRadio.setTextColor(ContextCompat.getColor(context, R.color.md_grey_400))
                    binding.rightelRadio.setTextColor(ContextCompat.getColor(context, R.color.md_grey_400))
                    binding.shatelRadio.setTextColor(ContextCompat.getColor(context, R.color.green_normal))


                }

                else -> {
                }
            }
        }
    }

    /** Moves the focus to the given operator's radio, so it is the one in view; null does nothing. */
    fun focusOperator(operator: Operator?) {
        // The boolean returned by requestFocus is ignored, so a radio that cannot take focus fails
        // silently.
        when (operator) {
            Operator.IRANCELL -> binding.irancellRadio.requestFocus()
            Operator.MCI -> binding.mciRadio.requestFocus()
            Operator.RIGHTEL -> binding.rightelRadio.requestFocus()
            Operator.SHATEL -> binding.shatelRadio.requestFocus()
            else -> {}
        }
    }

    /**
     * Checks exactly one of the four radios from code. Checking a radio fires onCheckedChanged,
     * which notifies the listener and restyles the row. A radio that is already checked fires no
     * event, so re-selecting it gives no callback.
     */
    fun setCheckedOperator(operator: Operator?) {
        when (operator) {
            Operator.IRANCELL -> {
                // The target is checked before the others are unchecked; those uncheck events only
                // log, so the green styling from this check stays in place.
                binding.irancellRadio.isChecked = true
                binding.rightelRadio.isChecked = false
                binding.mciRadio.isChecked = false
                binding.shatelRadio.isChecked = false


            }

            Operator.MCI -> {
                binding.irancellRadio.isChecked = false
                binding.rightelRadio.isChecked = false
                binding.mciRadio.isChecked = true
                binding.shatelRadio.isChecked = false


            }

            Operator.RIGHTEL -> {
                binding.irancellRadio.isChecked = false
                binding.rightelRadio.isChecked = true
                binding.mciRadio.isChecked = false
                binding.shatelRadio.isChecked = false


            }

            Operator.SHATEL -> {
                binding.irancellRadio.isChecked = false
                binding.rightelRadio.isChecked = false
                binding.mciRadio.isChecked = false
                binding.shatelRadio.isChecked = true


            }

            // MOKHABERAT has no radio here, so it leaves the current checks and styling untouched.
            Operator.MOKHABERAT -> {

            }

            else -> {
                // null and any other operator clear the group; clearCheck may then re-check the
                // operator stored by updateVisibility.
                clearCheck()
            }
        }
    }

    companion object {}

    /**
     * This block must stay below the binding property, because Kotlin runs it in declaration order
     * after binding has been inflated.
     */
    init {
        // The radios side by side, as the layout's weights share the row.
        orientation = HORIZONTAL
        // Wires the listeners and loads the icons only after the radios have been inflated into
        // this group.
        setupListeners()
    }
}
