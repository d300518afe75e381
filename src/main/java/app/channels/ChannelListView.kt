/*
 * Builds a SwipeRefreshLayout holding a vertical RecyclerView, both with generated ids; root is
 * the view callers place on screen.
 */
package app.channels

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/** The channels tab: a pull-to-refresh list. */
class ChannelListView(context: Context) {
    val recyclerView = RecyclerView(context).apply {
        // A view id lets the platform save and restore the list's scroll state.
        id = View.generateViewId()
        layoutManager = LinearLayoutManager(context)
    }
    val swipeRefresh = SwipeRefreshLayout(context).apply {
        id = View.generateViewId()
        addView(recyclerView)
    }
    val root: View get() = swipeRefresh
}
