/*
 * Store card contract: bind fills it, matchImageSize widens its image, and the companion factory
 * always returns ShopCardViewImpl.
 */
package app.shop.ui

import android.content.Context

interface ShopCardView : splitties.views.dsl.core.Ui {

    fun bind(title: String, icon: String, id: String, onClickListener: (id: String) -> Unit)

    fun matchImageSize()

    companion object ShopCardViewFactory {
        fun create(context: Context): ShopCardView {
            return ShopCardViewImpl(context)
        }
    }
}
