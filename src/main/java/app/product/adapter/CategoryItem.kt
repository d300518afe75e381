/*
 * Factory that builds the default category item view for a given context.
 */
package app.product.adapter

import android.content.Context

fun Context.createCategoryItemView(): CategoryItemView = CategoryItemViewImpl(this)
