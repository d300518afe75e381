package listeners

import android.view.View

/** Calls [listener] with (view, scrollX, scrollY, oldScrollX, oldScrollY) on each scroll change. */
fun View.onScrollChange(listener: (View, Int, Int, Int, Int) -> Unit) {
    setOnScrollChangeListener { view, scrollX, scrollY, oldScrollX, oldScrollY ->
        listener(view, scrollX, scrollY, oldScrollX, oldScrollY)
    }
}
