/*
 * Builds in code a right-to-left constraint layout holding one small text view. The text view is
 * pinned to the layout's top and start edges with an 18 dp inset on each. Both views get generated
 * ids because a constraint set addresses children only by id.
 */
package ir.mimelin.android.ui.shop.fragments

import app.profit.view.dpToPx as toPx
import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import ir.mimelin.android.R
import ir.mimelin.android.widget.HSTextView

class ByBottomSheetLayout(context: Context) : ConstraintLayout(context) {
    init {
        id = View.generateViewId()
        layoutDirection = View.LAYOUT_DIRECTION_RTL

        val tvCode = HSTextView(context, textSize = 12f, textColor = R.color.black_98).apply {
            id = View.generateViewId()
        }
        addView(tvCode)

        // Cloning copies the children already present, so tvCode must be added before this block.
        // Because the layout is RTL, START here resolves to the right edge.
        ConstraintSet().apply {
            clone(this@ByBottomSheetLayout)

            connect(
                tvCode.id, ConstraintSet.START,
                ConstraintSet.PARENT_ID, ConstraintSet.START,
                18.toPx
            )
            connect(
                tvCode.id, ConstraintSet.TOP,
                ConstraintSet.PARENT_ID, ConstraintSet.TOP,
                18.toPx
            )


            applyTo(this@ByBottomSheetLayout)
        }
    }
}
