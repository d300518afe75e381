package app.ui.widget

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import api.shop.ShowcaseItem
import app.view.ext.loadSmallRoundedImage
import splitties.views.dsl.core.Ui

/** A showcase card: its rank, picture and title. */
interface ProductItemView : Ui {
    /** Shows [item] as the [position]th (from 1) of its row. */
    fun bind(item: ShowcaseItem, position: Int)
}

fun createProductItemView(context: Context): ProductItemView = object : ProductItemView {
    override val ctx: Context = context
    private val density = context.resources.displayMetrics.density
    private val rank = TextView(context).apply { setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f) }
    private val image = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
    private val title = TextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        maxLines = 2
    }
    override val root = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val padding = (8 * density).toInt()
        setPadding(padding, padding, padding, padding)
        addView(rank)
        addView(image, LinearLayout.LayoutParams((96 * density).toInt(), (96 * density).toInt()).apply {
            marginStart = padding
            marginEnd = padding
        })
        addView(title, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
    }

    override fun bind(item: ShowcaseItem, position: Int) {
        rank.text = position.toString()
        title.text = item.title
        image.loadSmallRoundedImage(item.icon)
    }
}
