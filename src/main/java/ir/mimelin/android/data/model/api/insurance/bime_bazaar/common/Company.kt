/*
 * Models an insurance company read from the server's JSON and offers it as a picker entry.
 */
package ir.mimelin.android.data.model.api.insurance.bime_bazaar.common

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import model.ListItem

/**
 * An insurance company.
 */
data class Company(
    @SerializedName("id") var id: String? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("address") var address: String? = null,
) : Serializable, ListItem {
    /**
     * A null name gives a null title.
     */
    override val title: String? get() = name
}
