/*
 * Declares a Ui contract for a list screen: set its adapter, toggle an empty state and expose its
 * SwipeRefreshLayout.
 */
package app.ui.widget

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import adapter.BaseListAdapter
import splitties.views.dsl.core.Ui

interface ShebaListView : Ui {
    fun setAdapter(adapter: BaseListAdapter)
    fun setEmptyState(isListEmpty: Boolean)
    fun getSwipeRefreshLayout(): SwipeRefreshLayout
}
