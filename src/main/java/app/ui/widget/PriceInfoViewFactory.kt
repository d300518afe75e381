/*
 * Context extension that returns a new PriceInfoViewImpl as a PriceInfoView.
 */
package app.ui.widget

import android.content.Context

fun Context.createPriceInfoView(): PriceInfoView {
    return PriceInfoViewImpl(this)
}
