package ir.mimelin.android.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import app.view.ext.toColorIntOrNull
import com.google.android.material.chip.Chip

/**
 * A checkable chip for one colour of a product, its icon filled with [colorCode] ("#RRGGBB",
 * the '#' may be left out). It gets its own view id so a chip group can check it.
 */
@SuppressLint("ViewConstructor")
class SelectProductColorChip(context: Context, val colorCode: String) : Chip(context) {
    init {
        id = View.generateViewId()
        isCheckable = true
        chipIconSize = 16 * resources.displayMetrics.density
        chipIcon = android.graphics.drawable.GradientDrawable().apply {
            shape = android.graphics.drawable.GradientDrawable.OVAL
            setColor((if (colorCode.startsWith("#")) colorCode else "#$colorCode").toColorIntOrNull() ?: Color.GRAY)
        }
        isChipIconVisible = true
        chipBackgroundColor = ColorStateList.valueOf(Color.WHITE)
    }
}
