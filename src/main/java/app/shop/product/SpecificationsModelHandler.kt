/*
 * Switches a product's specification list between a short form and a full form when the Less or
 * More item is chosen. It rebuilds the rows and hands them to the SpecificationAdapter of
 * view.specsList, and does nothing if that adapter is of another type. Plain specification rows
 * are ignored.
 */
package app.shop.product

import app.shop.specification.SpecificationAdapter
import app.shop.specification.SpecificationItem
import ir.mimelin.android.data.model.api.shop.Product

class SpecificationsModelHandler(
    private val product: Product,
    private val view: ProductUiImp
) : Function1<SpecificationItem<*>, Unit> {
    override fun invoke(model: SpecificationItem<*>) {
        if (model == SpecificationItem.Less) {
            val models = mutableListOf<SpecificationItem<*>>()
            // Needs at least four specifications or subList throws. With ten, this branch gives
            // four rows plus More, five items, while the More branch gives ten rows plus Less,
            // eleven items.
            val subList = product.specifications.subList(0, 4)
            models.addAll(subList.map { SpecificationItem.SpecificationRow(it) })
            models.add(SpecificationItem.More)
            view.specsList.adapter.let {
                val model = it as? SpecificationAdapter
                model?.setItems(models)
            }
        } else if (model == SpecificationItem.More) {
            val models = mutableListOf<SpecificationItem<*>>()
            models.addAll(product.specifications.map { SpecificationItem.SpecificationRow(it) })
            models.add(SpecificationItem.Less)
            view.specsList.adapter.let {
                val model = it as? SpecificationAdapter
                model?.setItems(models)
            }
        } else if (model is SpecificationItem.SpecificationRow) {
            // Specification rows need no handling.
        }
    }
}
