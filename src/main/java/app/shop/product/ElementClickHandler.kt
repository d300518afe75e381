/*
 * Takes an Element and does nothing with it; the body is empty.
 */
package app.shop.product

import ir.mimelin.android.data.model.api.element.Element

val ElementClickHandler: (Element) -> Unit = { element ->
}
