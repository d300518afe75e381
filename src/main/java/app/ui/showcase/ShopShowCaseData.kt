/*
 * Wraps one shop Category; data-class equality compares that category alone.
 */
package app.ui.showcase

import api.shop.Category

data class ShopShowCaseData(
    val model: Category,
)
