/*
 * A Ui whose root is a single ImageView showing the given drawable; a drawableRes of -1 leaves it
 * empty.
 */
package app.showcase

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import splitties.views.dsl.core.viewFactory
import splitties.views.dsl.core.wrapCtxIfNeeded

class ImageLayoutWrapper(@DrawableRes private val imageRes: Int, private val context: Context) : splitties.views.dsl.core.Ui {

  override val ctx: Context get() = context

  override val root: ImageView
  /**
   * This initializer runs before init, so root can be set to the finished view; adjustViewBounds
   * keeps the drawable's aspect ratio when it is resized.
   */
  private val imageView: ImageView = context.viewFactory().createView(ImageView::class.java, context
      .wrapCtxIfNeeded(0)).apply {
    id = View.NO_ID
    if (imageRes != -1) setImageResource(imageRes)
    adjustViewBounds = true
  }



  init {

    root = imageView
  }


}
