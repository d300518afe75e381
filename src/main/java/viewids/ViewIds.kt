package viewids

import android.view.View

/**
 * The view's id, after giving it a generated one if it has none (View.NO_ID), so that layout
 * constraints can refer to it. Both `view.ensureId()` and `ensureId(view)` are called.
 */
fun View.ensureId(): Int {
    if (id == View.NO_ID) id = View.generateViewId()
    return id
}

@JvmName("ensureIdOf")
fun ensureId(view: View): Int = view.ensureId()
