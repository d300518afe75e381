/*
 * Data-binding adapters that turn layout attributes into view calls: visibility, a rounded image
 * loaded from a URL, plain text, and an image tint taken from a color resource.
 */
package app.ui.widget

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.databinding.BindingAdapter
import app.view.ext.hideView
import app.view.ext.loadRoundedImage
import app.view.ext.showView

@BindingAdapter("visibility")
fun setVisibility(view: View, visibility: Int) {
    // Only VISIBLE and GONE are acted on; INVISIBLE or any other value leaves the view unchanged.
    if (visibility == View.VISIBLE)
        view.showView()

    if (visibility == View.GONE)
        view.hideView()
}

@BindingAdapter("setImageUrl")
fun loadImage(view: ImageView, url: String) {
    view.loadRoundedImage(url)
}

@BindingAdapter("text")
fun bindText(textView: TextView, text: String) {
    textView.text = text
}

@BindingAdapter("app:setTint")
fun setTintColor(imageView: ImageView, @ColorRes color: Int) {
    imageView.setColorFilter(imageView.resources.getColor(color))
}
