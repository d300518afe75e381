package productlist

import android.content.Context
import app.ui.widget.ProductListView
import app.ui.widget.StorePageView
import ir.mimelin.android.data.model.api.shop.Product

/**
 * A store's page (a charity's): a tap on a product goes to onProductItemClicked, "more" of a
 * product row to onCategoryClicked (query, title, category id, brand id), and a product's cart
 * toggle to onProductToggled (product id, in the cart).
 */
fun createProductListView(
    context: Context,
    onProductItemClicked: (Product) -> Unit,
    onCategoryClicked: (String, String, Int, Int) -> Unit,
    onProductToggled: (String, Boolean) -> Unit,
): ProductListView = StorePageView(context, onProductItemClicked, onCategoryClicked, onProductToggled)
