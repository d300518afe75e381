/*
 * A Material chip set up as a checkable, centered choice item with no check icon, whose label and
 * checked state follow an attached ValueName. Setting valueName copies the name into the text and
 * the selection flag into isChecked. The init block fixes the height, colors from state-list
 * resources, font, padding and a generated view id once, at construction.
 */
package ir.mimelin.android.ui.widgets

import android.content.Context
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.material.chip.Chip
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import app.view.ext.FontUtils
import app.profit.view.dpToPx as dp
import app.profit.view.dpFloat
import app.profit.view.dpToPx as dpInt

class CustomChip constructor(context: Context) : Chip(context) {

    /**
     * A null value clears the label and unchecks the chip. The field is stored last, so a
     * check-change listener fired by isChecked still reads the old valueName.
     */
    var valueName: ValueName? = null
        set(newValue) {
            text = newValue?.name
            isChecked = newValue?.isSelected ?: false
            field = newValue
        }

    init {
        apply {
            minHeight = dpInt(56)
            gravity = Gravity.CENTER
            chipStrokeWidth = dpFloat(0.2f)
            elevation = dp(0).toFloat()
            setShadowLayer(0f, 0f, 0f, 0)
            setTextAlignment(View.TEXT_ALIGNMENT_CENTER)
            isAllCaps = false
            textSize = 12f
            typeface = FontUtils.regular(context)
            isCheckable = true
            // With no check icon, the checked state shows only through the state-list colors
            // below.
            checkedIcon = null
            rippleColor = ContextCompat.getColorStateList(context, R.color.bg_chip_item)
            chipBackgroundColor = ContextCompat.getColorStateList(context, R.color.bg_chip_item)
            chipStrokeColor = ContextCompat.getColorStateList(context, R.color.bg_chip_stroke_item)
            setTextColor(ContextCompat.getColorStateList(context, R.color.text_chip_item))
            setTextStartPadding(dp(16).toFloat())
            setTextEndPadding(dp(16).toFloat())

            // Gives each chip its own id, so a parent can tell chips apart by id.
            id = generateViewId()
        }
    }
}
