package widget

import ir.mimelin.android.data.model.api.element.Element
import model.ShowcaseModel

/** The slider of the services page, from its elements (those without an image are left out). */
fun toSliderElements(elements: List<Element>): ShowcaseModel.SliderData =
    ShowcaseModel.SliderData(elements.filter { it.image?.url.isNullOrEmpty().not() })
