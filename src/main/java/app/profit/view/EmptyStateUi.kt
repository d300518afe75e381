package app.profit.view

import android.content.Context
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import splitties.views.dsl.core.Ui

/** An empty list's picture, shown in place of the list. */
interface EmptyStateUi : Ui

/** An [EmptyStateUi] showing [imageRes]. */
fun Context.createEmptyStateUi(@DrawableRes imageRes: Int): EmptyStateUi = object : EmptyStateUi {
    override val ctx: Context = this@createEmptyStateUi
    override val root = LinearLayout(ctx).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        addView(ImageView(ctx).apply { setImageResource(imageRes) })
    }
}
