/*
 * Contract for a card UI with a title text and an action button; setOnClick hands the click
 * handler straight to that button.
 */
package app.showcase

import android.view.View
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import splitties.views.dsl.core.Ui

interface ActionCardView : Ui {

    val titleView: TextView

    val actionButton: MaterialButton

    fun setOnClick(onClick : (View) -> Unit) {
        actionButton.setOnClickListener(onClick)
    }
}
