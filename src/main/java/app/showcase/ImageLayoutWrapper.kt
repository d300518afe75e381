package app.showcase

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes

class ImageLayoutWrapper(@DrawableRes private val imageRes: Int, private val context: Context) : do_.a_2 {

  override val ctx: Context get() = context

  override val root: ImageView
  private val imageView: ImageView = (do_.b_2.a(context).a(ImageView::class.java, do_.b_2
      .b(context, 0)) as ImageView).apply {
    id = View.NO_ID
    // An imageRes of -1 leaves the view without a drawable.
    if (imageRes != -1) setImageResource(imageRes)
    adjustViewBounds = true
  }



  /**
   * Set here because init runs after imageView's initializer.
   */
  init {

    root = imageView
  }


}
