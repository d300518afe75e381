package app.profit.view

import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import splitties.views.dsl.core.Ui

/** A summary with an icon and a value, above a primary and a secondary button. */
interface ConfirmButtonsView : Ui {
    val titleView: TextView
    val iconView: ImageView
    val primaryButton: MaterialButton
    val secondaryButton: MaterialButton
}
