package app.ui.widget

import android.content.Context
import android.view.Gravity
import android.widget.TextView
import app.view.ext.FontUtils
import splitties.dimensions.dip
import splitties.views.dsl.core.Ui

/** A small text label. */
interface LabelView : Ui {
    override val root: TextView
}

class LabelViewImpl(override val ctx: Context) : LabelView {
    override val root = TextView(ctx).apply {
        gravity = Gravity.CENTER
        textSize = 12f
        typeface = FontUtils.medium(ctx)
        setPadding(dip(8), dip(2), dip(8), dip(2))
    }
}
