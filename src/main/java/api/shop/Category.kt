/*
 * Gson-mapped category record that can also build share text and report view and share events.
 * getShareText builds a link from deepId, productType (falling back to ShopType.SHOP's string),
 * IdType.Category's value and an optional referrer segment. logEvent and logShareClick send the
 * same title, id, productType and fixed origin parameters first to AdTrace and then to Firebase
 * Analytics. The two differ only in the AdTrace token and the Firebase event name.
 */
package api.shop

import com.google.firebase.analytics.ktx.ParametersBuilder
import api.response.BaseResponse
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.annotations.SerializedName
import io.adtrace.sdk.AdTrace
import io.adtrace.sdk.AdTraceEvent
import ir.mimelin.android.data.model.api.shop.IdType
import util.UrlHelper

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor.
 * JSON keys that are missing therefore keep these defaults, such as an empty subCategories list
 * and hasProduct false.
 */
data class Category(
    @SerializedName("icon") var icon: String? = null,
    @SerializedName("description") var description: String? = null,
    @SerializedName("categoryId") var id: String? = null,
    @SerializedName("deepId") val deepId: String? = null,
    @SerializedName("priority") var priority: Int? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("enabled") var enabled: Boolean? = null,
    @SerializedName("subCategories") var subCategories: List<SubCategory> = listOf(),
    @SerializedName("hasProduct") var hasProduct: Boolean = false,
    @SerializedName("isLoading") var isLoading: Boolean = false,
    @SerializedName("goneView") var goneView: Boolean = false,
    @SerializedName("productType") var productType: String? = null
) : BaseResponse() {

    fun getShareText(userId: String): String? = deepId?.let {
        StringBuilder().apply {
            title?.let { append(it).append("\n\n") }
            append("https://").append("app.shop.example").append("/")
            append(UrlHelper.toPathSegment(productType ?: ShopType.SHOP.type))
            append("/${IdType.Category.value}")
            append("/").append(deepId)
            // An empty userId leaves out the whole /r/ referrer segment, so the link then ends at
            // deepId.
            if (userId.isNotEmpty()) append("/r/").append(userId)
            append("\n\n").append("مرکز خرید نمونه")
        }.toString()
    }

    /**
     * Each item parameter is added only when its field is non-null. A category with no title
     * therefore sends just the id, type and origin to both trackers.
     */
    fun logEvent(firebaseAnalytics: FirebaseAnalytics) {

        val adTraceEvent = AdTraceEvent("CATEGORY_EVENT_TOKEN")
        this.title?.let { title -> adTraceEvent.addEventParameter(FirebaseAnalytics.Param.ITEM_NAME, title) }
        this.id?.let { id -> adTraceEvent.addEventParameter(FirebaseAnalytics.Param.ITEM_ID, id) }
        this.productType?.let { productType -> adTraceEvent.addEventParameter(FirebaseAnalytics.Param.CONTENT_TYPE, productType) }
        adTraceEvent.addEventParameter("origin", "myket")
        AdTrace.trackEvent(adTraceEvent)


        // Collects the same keys as the AdTrace event above. Its bundle is logged to Firebase
        // under the event name category.
        val analyticsParams = ParametersBuilder().apply {
            title?.let { title -> param(FirebaseAnalytics.Param.ITEM_NAME, title) }
            id?.let { id -> param(FirebaseAnalytics.Param.ITEM_ID, id) }
            productType?.let { productType -> param(FirebaseAnalytics.Param.CONTENT_TYPE, productType) }
            param("origin", "myket")
        }
        firebaseAnalytics.logEvent("category", analyticsParams.bundle)

    }

    /**
     * Repeats logEvent parameter for parameter; only the AdTrace token and the Firebase event name
     * share_category differ. Keeping the two methods in step means editing both.
     */
    fun logShareClick(firebaseAnalytics: FirebaseAnalytics) {

        val adTraceEvent = AdTraceEvent("SHARE_CATEGORY_EVENT_TOKEN")

        this.title?.let { title -> adTraceEvent.addEventParameter(FirebaseAnalytics.Param.ITEM_NAME, title) }
        this.id?.let { id -> adTraceEvent.addEventParameter(FirebaseAnalytics.Param.ITEM_ID, id) }
        this.productType?.let { productType -> adTraceEvent.addEventParameter(FirebaseAnalytics.Param.CONTENT_TYPE, productType) }
        adTraceEvent.addEventParameter("origin", "myket")
        AdTrace.trackEvent(adTraceEvent)
        val analyticsParams = ParametersBuilder().apply {
            title?.let { title -> param(FirebaseAnalytics.Param.ITEM_NAME, title) }
            id?.let { id -> param(FirebaseAnalytics.Param.ITEM_ID, id) }
            productType?.let { productType -> param(FirebaseAnalytics.Param.CONTENT_TYPE, productType) }
            param("origin", "myket")
        }
        firebaseAnalytics.logEvent("share_category", analyticsParams.bundle)

    }
}
