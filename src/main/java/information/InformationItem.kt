/*
 * Models the user's saved information as a closed set of kinds. Each subclass except Other wraps
 * one Serializable entry whose fields carry Gson SerializedName keys, while Other holds a title, a
 * drawable icon and a description directly. Entry fields are mutable and nullable, defaulting to
 * null. CardEntry is the exception: its cardNumber is non-null and defaults to an empty string,
 * and its ownership flag defaults to false. Because the class is sealed, a when over
 * InformationItem can cover every kind without an else branch.
 */
package information

import androidx.annotation.DrawableRes
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** An entry of the user's saved information, by kind. */
sealed class InformationItem {

    class Contact(val item: ContactEntry) : InformationItem()
    class Bill(val item: BillEntry) : InformationItem()
    class Licence(val item: LicenceEntry) : InformationItem()
    class BankCard(val item: CardEntry) : InformationItem()
    class Vehicle(val item: VehicleEntry) : InformationItem()
    class AddressItem(val item: AddressEntry) : InformationItem()
    /**
     * Other is the only kind not built from a stored entry, and icon must be a drawable resource
     * id.
     */
    class Other(val title: String, @DrawableRes val icon: Int, val description: String) : InformationItem()

    /**
     * Contact, bill, licence and address entries share one shape: an id plus a nested object under
     * "info". Each entry's Info is a separate type.
     */
    data class ContactEntry(@SerializedName("id") var id: String? = null, @SerializedName("info") var info: Info? = null) : Serializable {
        data class Info(
            @SerializedName("phone") var phone: String? = null,
            @SerializedName("title") var title: String? = null,
            @SerializedName("operatorName") var operatorName: String? = null,
        ) : Serializable
    }

    data class BillEntry(@SerializedName("id") var id: String? = null, @SerializedName("info") var info: Info? = null) : Serializable {
        data class Info(
            @SerializedName("type") var type: String? = null,
            @SerializedName("phoneNumber") var phoneNumber: String? = null,
            @SerializedName("gasId") var gasId: String? = null,
            @SerializedName("billId") var billId: String? = null,
            @SerializedName("title") var title: String? = null,
        ) : Serializable
    }

    data class LicenceEntry(@SerializedName("id") var id: String? = null, @SerializedName("info") var info: Info? = null) : Serializable {
        /**
         * The four text fields form start and end pairs, one pair for a title and one for a
         * subtitle.
         */
        data class Info(
            @SerializedName("titleStart") var titleStart: String? = null,
            @SerializedName("titleEnd") var titleEnd: String? = null,
            @SerializedName("subtitleStart") var subtitleStart: String? = null,
            @SerializedName("subtitleEnd") var subtitleEnd: String? = null,
        ) : Serializable
    }

    /**
     * Unlike the other entries, a card keeps all its fields at the top level rather than under
     * info. The JSON key ownsTheCard maps to the property isOwnsTheCard.
     */
    data class CardEntry(
        @SerializedName("id") var id: String? = null,
        @SerializedName("ownerName") var ownerName: String? = null,
        @SerializedName("cardNumber") var cardNumber: String = "",
        @SerializedName("expYear") var expYear: String? = null,
        @SerializedName("expMonth") var expMonth: String? = null,
        @SerializedName("ownsTheCard") var isOwnsTheCard: Boolean = false,
    ) : Serializable

    /**
     * A vehicle keeps its title at the top level beside info, whereas the contact, bill and
     * address entries keep title inside info.
     */
    data class VehicleEntry(
        @SerializedName("id") var id: String? = null,
        @SerializedName("title") var title: String? = null,
        @SerializedName("info") var info: Info? = null,
    ) : Serializable {
        data class Info(
            @SerializedName("type") var type: String? = null,
            @SerializedName("vin") var vin: String? = null,
            @SerializedName("barcode") var barcode: String? = null,
            @SerializedName("licenceNumber") var licenceNumber: String? = null,
        ) : Serializable
    }

    data class AddressEntry(@SerializedName("id") var id: String? = null, @SerializedName("info") var info: Info? = null) : Serializable {
        /**
         * province and city are Place objects rather than strings.
         */
        data class Info(
            @SerializedName("province") var province: Place? = null,
            @SerializedName("city") var city: Place? = null,
            @SerializedName("address") var address: String? = null,
            @SerializedName("postalCode") var postalCode: String? = null,
            @SerializedName("title") var title: String? = null,
        ) : Serializable
    }

    /**
     * Holds only the place name, stored under the key nameFa.
     */
    data class Place(@SerializedName("nameFa") var nameFa: String? = null) : Serializable
}
