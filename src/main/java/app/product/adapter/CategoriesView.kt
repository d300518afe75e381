/*
 * UI contract for a view that receives a list of shop categories to display.
 */
package app.product.adapter

import api.shop.Category
import splitties.views.dsl.core.Ui

interface CategoriesView : Ui {
    fun showCategories(categories: List<Category>)
}
