// Stand-in for the splitties library (views-dsl coordinatorlayout); no registry here serves it.
package splitties.views.dsl.coordinatorlayout

import android.view.View
import androidx.annotation.StyleRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import splitties.views.dsl.core.NO_THEME
import splitties.views.dsl.core.Ui
import splitties.views.dsl.core.view
import splitties.views.dsl.core.wrapContent

inline fun Ui.coordinatorLayout(
    id: Int = View.NO_ID,
    @StyleRes theme: Int = NO_THEME,
    initView: CoordinatorLayout.() -> Unit = {}
): CoordinatorLayout = view(::CoordinatorLayout, id, theme, initView)

inline fun CoordinatorLayout.defaultLParams(
    width: Int = wrapContent,
    height: Int = wrapContent,
    initParams: CoordinatorLayout.LayoutParams.() -> Unit = {}
): CoordinatorLayout.LayoutParams = CoordinatorLayout.LayoutParams(width, height).apply(initParams)
