package model

import ir.mimelin.android.data.model.api.element.Element

/** Showcase section data. */
class ShowcaseModel {

    /** The banners of a slider and the one shown now. */
    data class SliderData(
        val items: List<Element> = emptyList(),
        var position: Int = 0,
    )
}
