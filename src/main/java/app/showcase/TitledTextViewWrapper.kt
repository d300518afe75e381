/*
 * Builds a vertical LinearLayout holding one styled title TextView, laid out right to left, to
 * meet TitledTextLayout. The title text is set later through that interface.
 */
package app.showcase

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.profit.view.createDivider
import app.view.ext.FontUtils
import splitties.views.dsl.core.viewFactory
import splitties.views.dsl.core.wrapCtxIfNeeded
import ir.mimelin.android.R

class TitledTextViewWrapper(private val context: Context) : TitledTextLayout {


  override val ctx: Context get() = context

  override val titleView: TextView
  private val titleWrapper: View
  override val root: LinearLayout

  init {
    titleView = context.viewFactory().createView(TextView::class.java, context
      .wrapCtxIfNeeded(0)).apply {
      id = View.NO_ID
      // Because the root is forced to RTL below, view-start alignment puts the text against the
      // right edge.
      textAlignment = View.TEXT_ALIGNMENT_VIEW_START
      typeface = FontUtils.regular(context)
      textSize = 13f
      setTextColor(colors.ColorResolver.resolve(context, R.color.field_bottom_info))
    }

    titleWrapper = createDivider()

    root = LinearLayout(context
      .wrapCtxIfNeeded(
        0
      )
    ).apply {
      id = View.NO_ID
      orientation = LinearLayout.VERTICAL
      layoutDirection = View.LAYOUT_DIRECTION_RTL
      // MATCH_PARENT width lets the start alignment use the full row.
      addView(titleView, LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT
      ))
    }
  }



}
