/*
 * Lays out a row with a checkbox, a title, a subtitle, an icon and an amount in one
 * ConstraintLayout, all placed in code. Kotlin runs init blocks and property initializers in
 * declaration order. The layout therefore gets its id first, then each child is created, given an
 * id and added, and applyConstraints runs last, once every child exists. The connections use LEFT
 * and RIGHT, so the checkbox and text stay right and the icon and amount left in any layout
 * direction.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import app.profit.view.dpToPx as dp
import ir.mimelin.android.R

class FinesBillListItem(context: Context) : ConstraintLayout(context) {

  init {
    // The constraints below use this id as the parent anchor, so it has to be set before
    // applyConstraints runs.
    id = generateViewId()
  }

  private var checkBox: CheckBox = CheckBox(context).also {
    it.id = generateViewId()
    this.addView(it, ViewGroup.LayoutParams(20.dp, 20.dp))
  }

  private var titleView: HSTextView = HSTextView(context, R.font.font_regular, 16f, R.color.text_secondary_grey).also {
    it.id = generateViewId()
    this.addView(it, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
  }

  private var subtitleView: HSTextView = HSTextView(context, R.font.font_regular, 11f, R.color.subtitle_grey).also {
    it.id = generateViewId()
    this.addView(it, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
  }

  private var iconView: ImageView = ImageView(context).also {
    it.id = generateViewId()
    this.addView(it, ViewGroup.LayoutParams(24.dp, 24.dp))
  }

  private var amountView: HSTextView = HSTextView(context, R.font.iran_yekan_bold, 16f, R.color.primary_blue_text).also {
    it.id = generateViewId()
    this.addView(it, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
  }

  init {
    applyConstraints()
  }

  fun applyConstraints() {

    // clone copies the children's current constraints first, so each connect only adds or replaces
    // the side it names. Calling this again reapplies the same connections.
    ConstraintSet().apply {
      clone(this@FinesBillListItem)
      connect(
        checkBox.id, ConstraintSet.TOP, this@FinesBillListItem.id, ConstraintSet.TOP, 18.dp
      )
      connect(
        checkBox.id, ConstraintSet.RIGHT, this@FinesBillListItem.id, ConstraintSet.RIGHT, 18.dp
      )
      connect(
        titleView.id, ConstraintSet.TOP, this@FinesBillListItem.id, ConstraintSet.TOP, 4.dp
      )
      // The title's right edge is tied to the checkbox's right edge, not its left. With a 20 dp
      // checkbox, the 26 dp margin leaves a 6 dp gap between them.
      connect(
        titleView.id, ConstraintSet.RIGHT, checkBox.id, ConstraintSet.RIGHT, 26.dp
      )

      connect(
        iconView.id, ConstraintSet.TOP, this@FinesBillListItem.id, ConstraintSet.TOP, 4.dp
      )
      connect(
        iconView.id, ConstraintSet.LEFT, this@FinesBillListItem.id, ConstraintSet.LEFT, 16.dp
      )
      connect(
        subtitleView.id, ConstraintSet.TOP, titleView.id, ConstraintSet.BOTTOM, 8.dp
      )
      connect(
        subtitleView.id, ConstraintSet.RIGHT, this@FinesBillListItem.id, ConstraintSet.RIGHT, 26.dp
      )
      connect(
        amountView.id, ConstraintSet.LEFT, this@FinesBillListItem.id, ConstraintSet.LEFT, 16.dp
      )
      connect(
        amountView.id, ConstraintSet.BOTTOM, this@FinesBillListItem.id, ConstraintSet.BOTTOM, 8.dp
      )

    }.applyTo(this)
  }
}
