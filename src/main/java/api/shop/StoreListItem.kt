package api.shop

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName
import ir.mimelin.android.data.model.api.shop.Store

/**
 * A row of the store showcase list.
 */
class StoreListItem(
    @SerializedName("store") private val store: Store? = null,
) : BaseResponse() {
    /** The store of this row; null for a placeholder row. */
    fun store(): Store? = store
}
