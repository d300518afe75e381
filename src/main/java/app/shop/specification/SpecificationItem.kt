package app.shop.specification

import ir.mimelin.android.data.model.api.shop.Specification

/** Rows of a specification list: a specification, or the "show less"/"show more" row. */
sealed class SpecificationItem<out T>(val value: T) {
    object Less : SpecificationItem<Unit>(Unit)

    object More : SpecificationItem<Unit>(Unit)

    class SpecificationRow(specification: Specification) : SpecificationItem<Specification>(specification)
}
