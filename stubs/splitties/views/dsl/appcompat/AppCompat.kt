// Stand-in for the splitties library (views-dsl appcompat); no registry here serves it.
package splitties.views.dsl.appcompat

import android.view.View
import androidx.annotation.StyleRes
import androidx.appcompat.widget.SwitchCompat
import splitties.views.dsl.core.NO_THEME
import splitties.views.dsl.core.view

inline fun View.switch(
    id: Int = View.NO_ID,
    @StyleRes theme: Int = NO_THEME,
    initView: SwitchCompat.() -> Unit = {}
): SwitchCompat = view(::SwitchCompat, id, theme, initView)
