/*
 * Gson model of one subcategory, whose id reads the "subCategoryId" key. logEvent reports the
 * subcategory to two analytics services, sending the same item name, id and content type to
 * AdTrace and to Firebase Analytics, each with a fixed origin parameter.
 */
package api.shop

import com.google.firebase.analytics.ktx.ParametersBuilder
import api.response.BaseResponse
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.annotations.SerializedName
import io.adtrace.sdk.AdTrace
import io.adtrace.sdk.AdTraceEvent

data class SubCategory(
    @SerializedName("elementId") var elementId: String? = null,
    @SerializedName("icon") var icon: String? = null,
    @SerializedName("description") var description: String? = null,
    @SerializedName("subCategoryId") var id: String? = null,
    @SerializedName("deepId") val deepId: String? = null,
    @SerializedName("priority") var priority: Int? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("enabled") var enabled: Boolean? = null,
    @SerializedName("productType") var productType: String? = null,
) : BaseResponse() {

    /**
     * A null title, id or productType is left out of both events rather than sent empty. The fixed
     * origin is always added, so each event carries at least one parameter.
     */
    fun logEvent(firebaseAnalytics: FirebaseAnalytics) {
        val event = AdTraceEvent("xu1i08")
        title?.let {
            event.addEventParameter("item_name", it)
        }
        id?.let {
            event.addEventParameter("item_id", it)
        }
        productType?.let {
            event.addEventParameter("content_type", it)
        }
        event.addEventParameter("origin", "myket")
        AdTrace.trackEvent(event)

        val params = ParametersBuilder().apply {
            title?.let {
                param("item_name", it)
            }
            id?.let {
                param("item_id", it)
            }
            productType?.let {
                param("content_type", it)
            }
            param("origin", "myket")
        }
        // Firebase gets the parameters as the Bundle built above, under the event name
        // "subCategory".
        firebaseAnalytics.logEvent("subCategory", params.bundle)
    }

}
