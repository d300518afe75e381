/*
 * Builds one category tile in code: a flat, square-cornered card holding a right-to-left row,
 * whose weighted column stacks a 24dp icon above a one-line title, with an optional 1dp vertical
 * divider after it. Each dp size is turned into pixels by multiplying by the display density and
 * truncating, so at density 2.75 the 24dp icon becomes 66px. createCharityView only hands off to
 * CharityView.create.
 */
package app.charity

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import api.shop.Category
import app.view.ext.loadSmallRoundedImage
import com.google.android.material.card.MaterialCardView
import textstyle.TextStyler
import viewdsl.ViewFactory
import colors.ColorResolver
import ir.mimelin.android.R

fun Context.createCategoryCard(
    title: String,
    imageUrl: String,
    hasDivider: Boolean
): MaterialCardView {
    val card = ViewFactory.of(this)
        .create(MaterialCardView::class.java, ViewFactory.wrapContext(this, 0))
    card.id = View.NO_ID
    card.cardElevation = 0f
    card.radius = 0f

    val row = LinearLayout(ViewFactory.wrapContext(card.context, 0))
    row.id = View.NO_ID
    row.layoutDirection = View.LAYOUT_DIRECTION_RTL

    val column = LinearLayout(ViewFactory.wrapContext(row.context, 0))
    column.id = View.NO_ID
    column.orientation = LinearLayout.VERTICAL

    val imageContext = column.context
    val image = ViewFactory.of(imageContext)
        .create(ImageView::class.java, ViewFactory.wrapContext(imageContext, 0))
    image.id = View.NO_ID
    loadSmallRoundedImage(image, imageUrl)
    // The icon is a fixed 24dp square, centred in the column, with a 24dp gap above it.
    column.addView(
        image,
        LinearLayout.LayoutParams(
            (column.context.resources.displayMetrics.density * 24f).toInt(),
            (column.context.resources.displayMetrics.density * 24f).toInt()
        ).apply {
            gravity = Gravity.CENTER
            topMargin = (24f * column.context.resources.displayMetrics.density).toInt()
        }
    )

    val textContext = column.context
    val titleView = ViewFactory.of(textContext)
        .create(TextView::class.java, ViewFactory.wrapContext(textContext, 0))
    titleView.id = View.NO_ID
    TextStyler.applyDefaultStyle(titleView)
    TextStyler.applyDefaultStyle(titleView)
    titleView.setTextColor(ColorResolver.resolve(titleView.context, R.color.title_dark_text))
    titleView.text = title
    titleView.setSingleLine()
    titleView.ellipsize = TextUtils.TruncateAt.END
    // The title fills the column width with 6dp top and side margins and 14dp below. With
    // setSingleLine and END ellipsizing, a long title is cut off with an ellipsis rather than
    // wrapping.
    column.addView(
        titleView,
        LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
            topMargin = (column.context.resources.displayMetrics.density * 6f).toInt()
            leftMargin = (6f * column.context.resources.displayMetrics.density).toInt()
            // This copies the left margin's pixel value, which is already converted, so both sides
            // match exactly.
            rightMargin = leftMargin
            bottomMargin = (14 * column.context.resources.displayMetrics.density).toInt()
        }
    )

    // Width 0 with weight 1 gives the column all the row width that the divider does not take.
    row.addView(column, LinearLayout.LayoutParams(0, WRAP_CONTENT).apply {
        weight = 1f
        gravity = Gravity.CENTER
    })

    // The divider is added after the column, so in this right-to-left row it sits on the tile's
    // left edge.
    if (hasDivider) {
        val dividerContext = row.context
        val divider = ViewFactory.of(dividerContext)
            .create(View::class.java, ViewFactory.wrapContext(dividerContext, 0))
        divider.id = View.NO_ID
        divider.setBackgroundColor(Color.parseColor("#F5F5F5"))
        row.addView(
            divider,
            LinearLayout.LayoutParams(
                (1 * row.context.resources.displayMetrics.density).toInt(),
                MATCH_PARENT
            )
        )
    }

    card.addView(row, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT).apply {
        gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
    })
    // A caller that passes its own params to addView, as buildCategories does, replaces these.
    card.layoutParams = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
        gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
    }
    return card
}

fun Context.createCharityView(onClickListener: (Category) -> Unit): CharityView {
    return CharityView.create(this, onClickListener)
}
