package app.profit.view

import android.content.Context
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import splitties.views.dsl.core.Ui

/** An empty list's picture, shown in place of the list. */
interface EmptyStateView2 : Ui

/** An [EmptyStateView2] showing [imageRes]. */
fun Context.createEmptyStateView2(@DrawableRes imageRes: Int): EmptyStateView2 = object : EmptyStateView2 {
    override val ctx: Context = this@createEmptyStateView2
    override val root = LinearLayout(ctx).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        addView(ImageView(ctx).apply { setImageResource(imageRes) })
    }
}
