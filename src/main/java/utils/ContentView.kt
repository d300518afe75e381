package utils

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.LinearLayout

/** A loading placeholder for a list of cards: a few grey rounded blocks, shown until the list arrives. */
fun contentView(context: Context): View {
    val density = context.resources.displayMetrics.density
    return LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        repeat(3) {
            addView(View(context).apply {
                background = GradientDrawable().apply {
                    setColor(0xFFEEEEEE.toInt())
                    cornerRadius = 8 * density
                }
            }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (160 * density).toInt()).apply {
                bottomMargin = (8 * density).toInt()
            })
        }
    }
}
