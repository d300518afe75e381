// Stand-in for the splitties library (views-dsl core); no registry here serves it.
package splitties.views.dsl.core

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.View
import androidx.annotation.StyleRes

const val NO_THEME = 0

/** This context, or a wrapper of it that applies [theme] when one is given. */
fun Context.wrapCtxIfNeeded(@StyleRes theme: Int): Context =
    if (theme == NO_THEME) this else ContextThemeWrapper(this, theme)

/** Creates views of a given class through their (Context) constructor. */
class ViewFactory {
    // Always builds exactly the class asked for, through its Context constructor; the splitties
    // ViewFactory can also hand out registered replacements, such as the AppCompat versions of
    // framework views.
    fun <V : View> createView(clazz: Class<V>, context: Context): V =
        clazz.getConstructor(Context::class.java).newInstance(context)
}

private val defaultViewFactory = ViewFactory()

fun Context.viewFactory(): ViewFactory = defaultViewFactory

inline fun <V : View> Context.view(
    createView: (Context) -> V,
    id: Int = View.NO_ID,
    @StyleRes theme: Int = NO_THEME,
    initView: V.() -> Unit = {}
): V = createView(wrapCtxIfNeeded(theme)).also { it.id = id }.apply(initView)

inline fun <V : View> View.view(
    createView: (Context) -> V,
    id: Int = View.NO_ID,
    @StyleRes theme: Int = NO_THEME,
    initView: V.() -> Unit = {}
): V = context.view(createView, id, theme, initView)

inline fun <V : View> Ui.view(
    createView: (Context) -> V,
    id: Int = View.NO_ID,
    @StyleRes theme: Int = NO_THEME,
    initView: V.() -> Unit = {}
): V = ctx.view(createView, id, theme, initView)

inline fun <reified V : View> Context.view(
    id: Int = View.NO_ID,
    @StyleRes theme: Int = NO_THEME,
    initView: V.() -> Unit = {}
): V = view({ viewFactory().createView(V::class.java, it) }, id, theme, initView)

inline fun <reified V : View> View.view(
    id: Int = View.NO_ID,
    @StyleRes theme: Int = NO_THEME,
    initView: V.() -> Unit = {}
): V = context.view(id, theme, initView)

inline fun <reified V : View> Ui.view(
    id: Int = View.NO_ID,
    @StyleRes theme: Int = NO_THEME,
    initView: V.() -> Unit = {}
): V = ctx.view(id, theme, initView)
