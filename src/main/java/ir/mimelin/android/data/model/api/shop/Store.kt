/*
 * Holds one store record read by Gson from API JSON, and builds share text and analytics events
 * from it. getShareText builds a link from productType, IdType.Shop and deepId, with an optional
 * referral segment for the sharing user. logEvent and logShareClick send the same four optional
 * fields and a fixed origin value to both AdTrace and Firebase Analytics. The two differ only in
 * the AdTrace token and the Firebase event name.
 */
package ir.mimelin.android.data.model.api.shop

import com.google.firebase.analytics.ktx.ParametersBuilder
import androidx.annotation.Keep
import api.response.BaseResponse
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.annotations.SerializedName
import io.adtrace.sdk.AdTrace
import io.adtrace.sdk.AdTraceEvent
import api.shop.ShopType
import util.UrlHelper

@Keep
data class Store(
    @SerializedName("ownerPhone")
    val ownerPhone: String? = null,
    @SerializedName("icon")
    val icon: String? = null,
    @SerializedName("numberOfProducts")
    val numberOfProducts: Int? = null,
    @SerializedName("priority")
    val priority: Int? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("enabled")
    val enabled: Boolean? = null,
    @SerializedName("productCategories")
    val productCategories: List<String>? = null,
    @SerializedName("createdAt")
    val createdAt: String? = null,
    @SerializedName(value = "shopId")
    val shopId: String? = null,
    @SerializedName("deepId")
    val deepId: String? = null,
    @SerializedName(value = "")
    val productType: String? = null,
    @SerializedName("termsOfServices")
    val termsOfServices: ArrayList<TermsOfServicesItem> = ArrayList(),
    @SerializedName("updatedAt")
    val updatedAt: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("banner")
    val banner: String? = null,
    @SerializedName("isLoading")
    val isLoading: Boolean = false,
    @SerializedName("viewGone")
    var viewGone: Boolean = false,
    @SerializedName("persianCategory")
    var persianCategory: String? = null,
    @Transient
    var dividerColor: Int? = null,
    @SerializedName("totalSoldProducts")
    var totalSoldProducts: Int?= null,
    @SerializedName("totalIncome")
    var totalIncome: Int?= null
) : BaseResponse() {

    // Returns null when deepId is null. Otherwise it returns the title and a blank line when a
    // title exists, then the link, then a fixed closing line. Example: productType null, deepId
    // "abc", userId "u1" gives the SHOP type's path segment, the Shop IdType value, "abc" and then
    // "/r/u1". An empty userId leaves out the referral part.
    fun getShareText(userId: String): String? {
        return deepId?.let {
            buildString {
                title?.let {
                    append(it)
                    append("\n\n")
                }
                append("https://")
                append("app.store.example")
                append("/")
                // A null productType falls back to ShopType.SHOP.type before UrlHelper turns the
                // value into a path segment.
                append(UrlHelper.toPathSegment(productType ?: ShopType.SHOP.type))
                append("/${IdType.Shop.value}")
                append("/")
                append(deepId)
                if (userId.isNotEmpty()) {
                    append("/r/")
                    append(userId)
                }
                append("\n\n")
                append("مرکز خرید نمونه")
            }
        }
    }

    // Each optional field is added only when it is non-null, so a missing value leaves its
    // parameter out instead of sending an empty one. AdTrace and Firebase receive the same keys
    // and values.
    fun logEvent(firebaseAnalytics: FirebaseAnalytics){
        AdTrace.trackEvent(AdTraceEvent("vs3uj7").apply {
            title?.let { addEventParameter("item_name", it)}
            shopId?.let { addEventParameter("item_id", it)}
            productType?.let { addEventParameter("content_type", it)}
            persianCategory?.let { addEventParameter("item_category", it)}
            addEventParameter("origin", "myket")
        })
        // ParametersBuilder collects the parameters, and .bundle passes them to logEvent as a
        // Bundle.
        firebaseAnalytics.logEvent("store", ParametersBuilder().apply {
            title?.let { param("item_name", it) }
            shopId?.let { param("item_id", it) }
            productType?.let { param("content_type", it) }
            persianCategory?.let {  param("item_category", it) }
            param("origin","myket")
        }.bundle)
    }

    // Sends the same parameter set as logEvent, but under a different AdTrace token and the
    // Firebase event name share_store.
    fun logShareClick(firebaseAnalytics: FirebaseAnalytics){
        AdTrace.trackEvent(AdTraceEvent("wt3a0y").apply {
            title?.let { addEventParameter("item_name", it)}
            shopId?.let { addEventParameter("item_id", it)}
            productType?.let { addEventParameter("content_type", it)}
            persianCategory?.let { addEventParameter("item_category", it)}
            addEventParameter("origin", "myket")
        })
        firebaseAnalytics.logEvent("share_store", ParametersBuilder().apply {
            title?.let { param("item_name", it) }
            shopId?.let { param("item_id", it) }
            productType?.let { param("content_type", it) }
            persianCategory?.let {  param("item_category", it) }
            param("origin","myket")
        }.bundle)
    }
}
