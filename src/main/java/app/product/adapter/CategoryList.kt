/*
 * Factory returning a horizontal category list view bound to a shop type and a click callback.
 */
package app.product.adapter

import android.content.Context
import api.shop.Category
import api.shop.ShopType

fun Context.createCategoryListView(productType: ShopType, onCategoryClickListener:(category:Category) -> Unit): CategoriesView = CategoryListView(this, productType, onCategoryClickListener)
