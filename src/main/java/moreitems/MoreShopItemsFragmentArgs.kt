package moreitems

import android.os.Bundle
import androidx.navigation.NavArgs
import ir.mimelin.android.data.model.api.shop.IdType

/**
 * Arguments of a shop listing (destination showcaseFragment): the tag, or the shop or category
 * id (shopId) with its idType; componentType "shop" lists stores.
 */
data class MoreShopItemsFragmentArgs(
    val tag: String = "",
    val title: String? = null,
    val shopId: String? = null,
    val componentType: String = "product",
    val productType: String = "shop",
    val idType: IdType = IdType.NoId,
    val primaryColor: String? = null,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MoreShopItemsFragmentArgs = MoreShopItemsFragmentArgs(
            tag = bundle.getString("tag") ?: "",
            title = bundle.getString("title"),
            shopId = bundle.getString("shopId"),
            componentType = bundle.getString("componentType") ?: "product",
            productType = bundle.getString("productType") ?: "shop",
            idType = bundle.getSerializable("idType") as? IdType ?: IdType.NoId,
            primaryColor = bundle.getString("primaryColor"),
        )
    }
}
