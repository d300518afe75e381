package utils

import androidx.annotation.StyleRes
import com.google.android.material.slider.LabelFormatter
import com.google.android.material.slider.Slider

/**
 * Shows the slider's value label above the thumb while it is dragged. Material draws the label
 * in the style the layout gives the slider (app:labelStyle, here styleRes), fixed when inflated.
 */
fun Slider.setSliderLabelStyle(@StyleRes styleRes: Int) {
    labelBehavior = LabelFormatter.LABEL_FLOATING
}
