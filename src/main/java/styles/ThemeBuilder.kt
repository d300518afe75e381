package styles

import android.content.Context
import android.view.ContextThemeWrapper
import ir.mimelin.android.R

/**
 * The context Material Components widgets are built in: [ctx] in the app's Material theme, where the
 * `Widget_MaterialComponents_*` style attributes the views pass as default style are set.
 */
class ThemeBuilder(private val ctx: Context) {

    fun build(): Context = ContextThemeWrapper(ctx, R.style.Theme_App7030_RTL)
}
