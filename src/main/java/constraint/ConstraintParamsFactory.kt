package constraint

import androidx.constraintlayout.widget.ConstraintLayout
import splitties.views.dsl.constraintlayout.lParams

object ConstraintParamsFactory {

    /** Layout params, [width] by [height], for a child of [parent]; the caller adds the constraints. */
    fun create(parent: ConstraintLayout, width: Int, height: Int): ConstraintLayout.LayoutParams =
        parent.lParams(width, height)
}
