/*
 * Context extension that builds a SectionHeaderView for the given shop type.
 */
package app.product.ui

import android.content.Context
import api.shop.ShopType

fun Context.create(productType: ShopType): SectionHeader = SectionHeaderView(this, productType)
