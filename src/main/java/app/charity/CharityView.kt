/*
 * Contract for the charity section view. create always returns a CharityCategoriesView wired to
 * the given tap callback.
 */
package app.charity

import android.content.Context
import api.shop.Category
import splitties.views.dsl.core.Ui

interface CharityView : Ui {

    fun showCategories(categories: List<Category>, title: String)

    companion object {
        fun create(ctx: Context, onClickListener: (Category) -> Unit): CharityView {
            return CharityCategoriesView(ctx, onClickListener)
        }
    }

}
