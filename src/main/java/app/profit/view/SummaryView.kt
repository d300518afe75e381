/*
 * Row contract with a title, an optional size and an icon, whose default showSummary hides the
 * size view when no size is given.
 */
package app.profit.view

import android.widget.ImageView
import android.widget.TextView
import app.view.ext.hideView
import splitties.views.dsl.core.Ui

interface SummaryView : Ui {

    val iconView: ImageView
    val titleView: TextView
    val sizeView: TextView

    fun showSummary(title: String, size: String?) {
        titleView.text = title
        size?.let {
            sizeView.text = size
        } ?: kotlin.run {
            sizeView.hideView()
        }
    }

}
