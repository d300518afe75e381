package charitynav

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of the charity list (destination moreCharityItemsFragment): the title, the colour of
 * the app bar icons, the filter value selected first, and what to list (tag, componentType "shop"
 * for charities or "product", productType, subType for one category).
 */
data class CharityItemsFragmentArgs(
    val title: String? = null,
    val primaryColor: String? = null,
    val filter: String? = null,
    val subType: String? = null,
    val tag: String? = null,
    val componentType: String? = null,
    val productType: String? = null,
) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply {
        putString("title", title)
        putString("primaryColor", primaryColor)
        putString("filter", filter)
        putString("subType", subType)
        putString("tag", tag)
        putString("componentType", componentType)
        putString("productType", productType)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CharityItemsFragmentArgs = CharityItemsFragmentArgs(
            title = bundle.getString("title"),
            primaryColor = bundle.getString("primaryColor"),
            filter = bundle.getString("filter"),
            subType = bundle.getString("subType"),
            tag = bundle.getString("tag"),
            componentType = bundle.getString("componentType"),
            productType = bundle.getString("productType"),
        )
    }
}
