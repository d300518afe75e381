/*
 * Produces a full-width empty block whose height is spaceInDpi, wrapped in an outer FrameLayout
 * that is exposed as root.
 */
package app.showcase

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import viewdsl.ViewFactory

class SpacerView(override val ctx: Context, val spaceInDpi: Int) : UiMarker {

    override val root: FrameLayout = FrameLayout(ViewFactory.wrapContext(ctx, 0)).apply {
        id = View.NO_ID

        // The space value is applied to the height as is, without conversion
        addView(FrameLayout(ViewFactory.wrapContext(context, 0)).apply {
            id = View.NO_ID
        }, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = -1
            width = FrameLayout.LayoutParams.MATCH_PARENT
            // At density 2.0, a spaceInDpi of 8 gives 8 pixels, which is half of 8dp.
            height = spaceInDpi
        })
    }
}
