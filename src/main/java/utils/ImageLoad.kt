package utils

import android.widget.ImageView
import androidx.annotation.DrawableRes
import coil.load

/** Loads [url] into the view, showing [placeholder] while it loads and when it fails. */
fun ImageView.loadImageWithCallback(url: String?, @DrawableRes placeholder: Int) {
    load(url) {
        placeholder(placeholder)
        error(placeholder)
    }
}
