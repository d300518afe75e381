/*
 * Holds a shop product read from JSON, together with state the screens set on it, and turns it
 * into analytics events and a share text. The view and share methods each send parameters to
 * AdTrace as event parameters and to Firebase as a bundle built by analyticsParams. The count flow
 * is transient, so a product rebuilt by Java serialization or Gson comes back without it.
 * isHapticFeedbackEnabled then makes a new flow on first use, and earlier emissions are not
 * carried over.
 */
package ir.mimelin.android.data.model.api.shop

import com.google.firebase.analytics.ktx.ParametersBuilder
import api.response.BaseResponse
import com.google.firebase.analytics.FirebaseAnalytics
import io.adtrace.sdk.AdTrace
import io.adtrace.sdk.AdTraceEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import api.shop.Category
import api.shop.ShopType
import media.Media
import com.google.gson.annotations.SerializedName
import util.UrlHelper
import java.io.Serializable

/**
 * A shop product. price is in rial, basePrice and discountedPrice in toman; selectedCount and the
 * loading flags are set by the screens, not sent by the server.
 */
data class Product(
    @SerializedName("productId") var id: String? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("description") var description: String? = null,
    @SerializedName("icon") var icon: String? = null,
    @SerializedName("images") var images: List<String> = listOf(),
    @SerializedName("video") var video: Media.Video? = null,
    @SerializedName("deepId") var deepId: String? = null,
    @SerializedName("productType") var productType: String? = null,
    @SerializedName("categoryId") var categoryId: String? = null,
    @SerializedName("subCategoryId") var subCategoryId: String? = null,
    @SerializedName("persianCategory") var persianCategory: String? = null,
    @SerializedName("primaryColor") var primaryColor: String? = null,
    @SerializedName("price") var price: Long? = null,
    @SerializedName("basePrice") var basePrice: Long? = null,
    @SerializedName("discountedPrice") var discountedPrice: Long? = null,
    @SerializedName("discount") var discount: Float? = null,
    @SerializedName("discountPercentage") var discountPercentage: Int = 0,
    @SerializedName("userProfit") var userProfit: Float? = null,
    @SerializedName("parentProfit") var parentProfit: Float? = null,
    @SerializedName("isShippingFree") var isShippingFree: Boolean? = null,
    @SerializedName("hasCourierDelivery") var hasCourierDelivery: Boolean = false,
    @SerializedName("hasPostalDelivery") var hasPostalDelivery: Boolean = false,
    @SerializedName("canBeAddedFromShowcase") var canBeAddedFromShowcase: Boolean = false,
    @SerializedName("isFavorite") var isFavorite: Boolean = false,
    @SerializedName("finite") var finite: Finite? = null,
    @SerializedName("store") var store: Store? = null,
    @SerializedName("relatedStore") var relatedStore: List<Store> = listOf(),
    @SerializedName("relatedCategory") var relatedCategory: List<Category> = listOf(),
    @SerializedName("specifications") var specifications: List<Specification> = listOf(),
    @SerializedName("colors") var colors: List<Specification> = listOf(),
    @SerializedName("specialFields") var specialFields: List<RequiredField> = listOf(),
    @SerializedName("selectedCount") var selectedCount: Int = 0,
    @SerializedName("isLoading") var isLoading: Boolean = false,
    @Transient var isLoadingCount: Boolean = false,
    @SerializedName("userSelectedColors") var userSelectedColors: List<Specification> = listOf(),
) : BaseResponse(), Serializable {

    // Backing flow for isHapticFeedbackEnabled. It is transient and declared outside the
    // constructor, so serialization skips it and equals, hashCode and copy ignore it; a copy
    // starts with its own flow.
    @Transient
    private var countUpdates: MutableSharedFlow<Pair<Int, Boolean>>? = null

    /**
     * Count changes for this product's row (count, loading), sent by the screen that shows it;
     * made on first use, also after the product was deserialized.
     */
    val isHapticFeedbackEnabled: MutableSharedFlow<Pair<Int, Boolean>>
        get() = countUpdates ?: MutableSharedFlow<Pair<Int, Boolean>>(replay = 1).also { countUpdates = it }

    // Reports a product view to both AdTrace and Firebase; null title, id, type or category are
    // left out of both, and origin is always added.
    fun logEvent(firebaseAnalytics: FirebaseAnalytics) {
        AdTrace.trackEvent(AdTraceEvent("PRODUCT_EVENT_TOKEN").apply {
            title?.let { addEventParameter("item_name", it) }
            id?.let { addEventParameter("item_id", it) }
            productType?.let { addEventParameter("content_type", it) }
            persianCategory?.let { addEventParameter("item_category", it) }
            addEventParameter("origin", "myket")
        })
        // Firebase gets the bundle from analyticsParams, which carries the same keys as the
        // AdTrace event above.
        firebaseAnalytics.logEvent("product", analyticsParams().bundle)
    }

    // Works like logEvent under the share event names, except that the AdTrace event carries no
    // item_category while the Firebase bundle from analyticsParams still has it.
    fun logShareClick(firebaseAnalytics: FirebaseAnalytics) {
        AdTrace.trackEvent(AdTraceEvent("SHARE_PRODUCT_EVENT_TOKEN").apply {
            title?.let { addEventParameter("item_name", it) }
            id?.let { addEventParameter("item_id", it) }
            productType?.let { addEventParameter("content_type", it) }
            addEventParameter("origin", "myket")
        })
        firebaseAnalytics.logEvent("share_product", analyticsParams().bundle)
    }

    // Builds a fresh parameter set on each call and skips each null field, so a product without an
    // id logs no item_id at all.
    private fun analyticsParams() = ParametersBuilder().apply {
        title?.let { param("item_name", it) }
        id?.let { param("item_id", it) }
        productType?.let { param("content_type", it) }
        persianCategory?.let { param("item_category", it) }
        param("origin", "myket")
    }

    // True when the buyer must fill fields before ordering; the default empty list means none.
    fun hasSpecialField(): Boolean = specialFields.isNotEmpty()

    /**
     * Same link shape as Store and Category: null without a deepId, no "/r/" part without a user.
     */
    fun getShareText(userId: String): String? = deepId?.let {
        buildString {
            title?.let { append(it).append("\n\n") }
            append("https://").append("app.shop.example").append("/")
            // A product without productType is linked under the shop type's segment, as converted
            // by UrlHelper.toPathSegment.
            append(UrlHelper.toPathSegment(productType ?: ShopType.SHOP.type))
            append("/${IdType.Product.value}")
            append("/").append(deepId)
            // An empty userId gives a link without the /r/ part.
            if (userId.isNotEmpty()) append("/r/").append(userId)
        }
    }

    /**
     * Stock limits; available and limit come as numeric strings.
     */
    data class Finite(
        @SerializedName("count") var count: Int? = null,
        @SerializedName("maxCount") var maxCount: Int? = null,
        @SerializedName("available") var available: String? = null,
        @SerializedName("limit") var limit: String? = null,
    ) : Serializable

    /**
     * A field the buyer fills in before ordering; type names its FieldType and values keeps the
     * answer.
     */
    data class RequiredField(
        @SerializedName("title") var title: String? = null,
        @SerializedName("hint") var hint: String? = null,
        @Transient var icon: Int? = null,
        @SerializedName("iconRes") var iconRes: String? = null,
        @SerializedName("bottomInfo") var bottomInfo: String? = null,
        @SerializedName("type") var type: String? = null,
        @SerializedName("showTitle") var showTitle: Boolean = true,
        @SerializedName("autoFocus") var autoFocus: Boolean = false,
        @SerializedName("maxLength") var maxLength: Int = Int.MAX_VALUE,
        @SerializedName("height") var height: Float? = null,
        @SerializedName("options") var options: List<Option> = listOf(),
        @SerializedName("values") var values: ArrayList<String> = arrayListOf(),
        @SerializedName("selectedValues") var selectedValues: ArrayList<String> = arrayListOf(),
        @SerializedName("files") var files: ArrayList<String> = arrayListOf(),
        @SerializedName("isChecked") var isChecked: Boolean = false,
    ) : Serializable

    // One choice of a RequiredField; isSelected marks whether the buyer picked it.
    data class Option(
        @SerializedName("value") var value: String? = null,
        @SerializedName("isSelected") var isSelected: Boolean = false,
    ) : Serializable
}
