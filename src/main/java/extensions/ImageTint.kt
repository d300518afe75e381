package extensions

import android.content.res.ColorStateList
import android.widget.ImageView
import androidx.annotation.ColorRes
import colors.getColorRes

/** Tints the image with the colour of a colour resource. */
fun ImageView.setImageTint(@ColorRes res: Int) {
    imageTintList = ColorStateList.valueOf(getColorRes(res))
}
