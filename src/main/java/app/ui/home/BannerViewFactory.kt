/*
 * Creates a BannerView on this context and passes the click callback through.
 */
package app.ui.home

import android.content.Context
import ir.mimelin.android.data.model.api.element.Element

fun Context.createBannerView(onBannerClickListener: (Element) -> Unit): BannerUi {
    return BannerView(this, onBannerClickListener)
}
