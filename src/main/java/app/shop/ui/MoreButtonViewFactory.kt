/*
 * Context extension shorthand that delegates to MoreButtonView.create with this context.
 */
package app.shop.ui

import android.content.Context

fun Context.createMoreButtonView(): MoreButtonView {
    return MoreButtonView.create(this)
}
