package showcase

import api.response.BaseResponse
import api.shop.Category
import com.google.gson.annotations.SerializedName
import ir.mimelin.android.data.model.api.element.Element
import ir.mimelin.android.data.model.api.shop.Store

/**
 * A showcase page: its rows (sections) as the server lays them out.
 */
data class ListItems(
    @SerializedName("data") var data: Data? = null,
) : BaseResponse() {

    data class Data(@SerializedName("items") var items: List<Item>? = null) : BaseResponse() {

        /** One row of the page: its [type] and its [data]. */
        class Item(
            @SerializedName("type") var type: String? = null,
            @SerializedName("data") var data: Section.SectionData? = null,
        ) : BaseResponse()
    }

    class Section : BaseResponse() {

        /**
         * One row: banners (elements), categories, or stores (items) under a header; query is
         * the search behind its "more" link.
         */
        data class SectionData(
            @SerializedName("header") var header: Header? = null,
            @SerializedName("elements") var elements: List<Element>? = null,
            @SerializedName("categories") var categories: List<Category>? = null,
            @SerializedName("products") var products: List<ir.mimelin.android.data.model.api.shop.Product>? = null,
            @SerializedName("items") var items: List<Store>? = null,
            @SerializedName("institute") var institute: Institute? = null,
            @SerializedName("hasMore") var hasMore: Boolean? = null,
            @SerializedName("query") var query: String? = null,
        ) : BaseResponse()

        data class Header(
            @SerializedName("title") var title: String? = null,
            @SerializedName("primaryColor") var primaryColor: Int? = null,
            @SerializedName("primaryDarkColor") var primaryDarkColor: Int? = null,
        ) : BaseResponse()

        data class Institute(@SerializedName("name") var name: String? = null) : BaseResponse()
    }
}
