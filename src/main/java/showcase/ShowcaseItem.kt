package showcase

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ir.mimelin.android.data.model.api.element.Element
import model.ShowcaseModel

/**
 * A row of the services page. [order] places it: the page keeps its rows sorted by it, and a row
 * added with the order of one already shown replaces it.
 */
sealed class ShowcaseItem(val order: Float) {
    /** Empty vertical space of [height] px. */
    class Spacing(order: Float, val height: Int) : ShowcaseItem(order)
    class Spacer(order: Float, val height: Int) : ShowcaseItem(order)
    class Banner(order: Float, val bannerUrl: String?, val element: Element?) : ShowcaseItem(order)
    class Header(order: Float, @StringRes val titleRes: Int) : ShowcaseItem(order)
    class Card(order: Float, val title: String) : ShowcaseItem(order)
    class Empty(order: Float) : ShowcaseItem(order)
    class Separator(order: Float) : ShowcaseItem(order)
    class Bank(order: Float, val name: String) : ShowcaseItem(order)
    class Progress(order: Float) : ShowcaseItem(order)
    /** A service tile: its title names the service. */
    class Service(order: Float, val entry: Entry) : ShowcaseItem(order)
    class Elements(order: Float, val elements: List<Element>) : ShowcaseItem(order)
    /** A tile that opens a shop page; [id] is its icon. */
    class Action(order: Float, @DrawableRes val id: Int, val title: String) : ShowcaseItem(order)
    class Slider(order: Float, val data: ShowcaseModel.SliderData) : ShowcaseItem(order)

    data class Entry(@StringRes val titleRes: Int, @DrawableRes val iconRes: Int)
}
