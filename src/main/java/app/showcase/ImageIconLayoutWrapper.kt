/*
 * Wraps the fixed ic_showcase drawable in an ImageView that sits centered in a FrameLayout root at
 * the image's own size.
 */
package app.showcase

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import splitties.views.dsl.core.viewFactory
import splitties.views.dsl.core.wrapCtxIfNeeded
import ir.mimelin.android.R

class ImageIconLayoutWrapper(private val context: Context) : splitties.views.dsl.core.Ui {

  override val ctx: Context get() = context



  override val root: FrameLayout

  init {
    root = FrameLayout(context.wrapCtxIfNeeded(0)).apply {
      id = View.NO_ID
      val image = context.viewFactory().createView(ImageView::class.java, context.wrapCtxIfNeeded(0)).apply {
        id = View.NO_ID
        setImageResource(R.drawable.ic_showcase)
      }
      addView(image, FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.WRAP_CONTENT,
        FrameLayout.LayoutParams.WRAP_CONTENT
      ).apply {
        // WRAP_CONTENT with CENTER gravity leaves the image at its own size in the middle of the
        // frame.
        gravity = Gravity.CENTER
      })
    }

  }


}
