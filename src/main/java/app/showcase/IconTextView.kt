/*
 * Builds a vertical column with a fixed drawable on top and, when given, a caption text below it,
 * both centered horizontally. The whole view tree is built once, when the object is constructed,
 * and is exposed through root.
 */
package app.showcase

import textstyle.TextStyler
import app.view.ext.FontUtils
import android.content.Context
import android.view.View
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import splitties.views.dsl.core.Ui
import viewdsl.ViewFactory
import colors.ColorResolver
import ir.mimelin.android.R

class IconTextView(override val ctx: Context, @StringRes text: Int?) : Ui {

    override val root: LinearLayout = LinearLayout(ViewFactory.wrapContext(ctx, 0)).apply {
        orientation = LinearLayout.VERTICAL
        id = View.NO_ID

        addView(ViewFactory.of(context).create(ImageView::class.java, ViewFactory.wrapContext(context, 0)).apply {
            id = View.NO_ID
            setImageResource(R.drawable.ic_icon_text)

        }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER_HORIZONTAL
        })

        // A null text leaves the column holding only the image; otherwise the string resource is
        // shown as 12sp text in the caption color and the regular font.
        if (text != null) addView(ViewFactory.of(context).create(TextView::class.java, ViewFactory.wrapContext(context, 0)).apply {
            id = View.NO_ID
            // The default style is applied first so that the color, typeface and size set after it
            // take effect last.
            TextStyler.applyDefaultStyle(this)
            setText(text)
            setTextColor(ColorResolver.resolve(context, R.color.caption_text))
            typeface = FontUtils.regular(context)
            textSize = 12f
        }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER_HORIZONTAL
        })
    }
}
