// Stand-in for the splitties library (views-dsl recyclerview); no registry here serves it.
package splitties.views.dsl.recyclerview

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StyleRes
import androidx.recyclerview.widget.RecyclerView
import splitties.views.dsl.core.NO_THEME
import splitties.views.dsl.core.Ui
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.view
import splitties.views.dsl.core.wrapContent
import splitties.views.recyclerview.verticalLayoutManager

inline fun Context.recyclerView(
    id: Int = View.NO_ID,
    @StyleRes theme: Int = NO_THEME,
    initView: RecyclerView.() -> Unit = {}
): RecyclerView = view(::RecyclerView, id, theme, initView)

inline fun View.recyclerView(
    id: Int = View.NO_ID,
    @StyleRes theme: Int = NO_THEME,
    initView: RecyclerView.() -> Unit = {}
): RecyclerView = view(::RecyclerView, id, theme, initView)

inline fun Ui.recyclerView(
    id: Int = View.NO_ID,
    @StyleRes theme: Int = NO_THEME,
    initView: RecyclerView.() -> Unit = {}
): RecyclerView = view(::RecyclerView, id, theme, initView)

/** Puts this view, full width, as the only item of a new vertical [RecyclerView]. */
fun View.wrapInRecyclerView(): RecyclerView = context.recyclerView {
    layoutManager = verticalLayoutManager()
    adapter = SingleViewAdapter(this@wrapInRecyclerView)
}

private class SingleViewAdapter(private val view: View) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount() = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        view.layoutParams = RecyclerView.LayoutParams(matchParent, wrapContent)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit
}
