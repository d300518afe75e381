/*
 * Declares the more button as an interface whose companion factory always builds
 * MoreButtonViewImpl, keeping callers off the concrete class.
 */
package app.shop.ui

import android.content.Context

interface MoreButtonView : splitties.views.dsl.core.Ui {

    fun setOnClickListener(onClickListener: () -> Unit)

    companion object MoreButtonViewFactory {
        fun create(context: Context): MoreButtonView {
            return MoreButtonViewImpl(context)
        }
    }
}
