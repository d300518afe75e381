package ids

import android.view.View
import viewids.ensureId

/** Ids for layout constraints: a view's own id, after giving it a generated one if it has none. */
object ConstraintIds {

    fun idOf(view: View): Int = view.ensureId()

    fun existingOrNewId(view: View): Int = view.ensureId()

    /** A new id that no view of the app uses yet. */
    fun generateId(): Int = View.generateViewId()
}
