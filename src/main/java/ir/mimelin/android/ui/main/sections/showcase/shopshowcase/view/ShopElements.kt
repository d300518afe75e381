package ir.mimelin.android.ui.main.sections.showcase.shopshowcase.view

import ir.mimelin.android.data.model.api.element.Element
import ir.mimelin.android.ui.main.sections.showcase.main.openElementLink

/** Opens what a shop banner links to, as the services page does. */
internal fun ShopShowcaseFragment.openElement(element: Element?) = openElementLink(element)
