package viewdsl

import android.content.Context
import android.view.View
import androidx.annotation.StyleRes
import splitties.views.dsl.core.viewFactory
import splitties.views.dsl.core.wrapCtxIfNeeded

/**
 * Builds views through splitties' view factory (`Context.viewFactory()`) in the context given by
 * `wrapCtxIfNeeded(theme)`. The views in code call it as `ViewFactory.of(ctx).create(Class, ViewFactory.wrapContext(ctx, 0))`.
 */
object ViewFactory {

    /** The view factory of [ctx]. */
    fun of(ctx: Context): Creator = Creator(ctx.viewFactory())

    /** [ctx], or a wrapper of it that applies [theme] when one is given (0: none). */
    fun wrapContext(ctx: Context, @StyleRes theme: Int): Context = ctx.wrapCtxIfNeeded(theme)

    class Creator(private val factory: splitties.views.dsl.core.ViewFactory) {
        /** A new view of [clazz] made with [context]. */
        fun <V : View> create(clazz: Class<V>, context: Context): V = factory.createView(clazz, context)
    }
}
