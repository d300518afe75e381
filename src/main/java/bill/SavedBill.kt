/*
 * Represents one bill the user has stored, built by Gson and carried through Java serialization,
 * and derives its display values from the billType string. Each getter compares billType with a
 * BillType value and reads only the matching sub-object of info, so the other sub-objects have no
 * effect for that type. A null info or sub-object falls back to "-" in identifierLabel and to an
 * empty string in identifierValue.
 */
package bill

import app.ui.widgets.BillType
import ir.mimelin.android.R
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SavedBill(
    @SerializedName("billType")
    val billType: String = "",

    @SerializedName("identifier")
    val identifier: String = "",

    @SerializedName("billTitle")
    val billTitle: String = "",

    @SerializedName("billTypePersian")
    val billTypePersian: String = "",

    @SerializedName("info")
    val info: UserBillInfo? = null,
) : Serializable {

    companion object SavedBillCompanion

    /**
     * Transient keeps it out of both Gson and Java serialization; a Gson-built instance starts at
     * 10 through the defaulted constructor, while Java deserialization runs no constructor and
     * leaves it 0.
     */
    @Transient
    var position: Int = 10

    /**
     * A bill slot is either Empty or Saved holding a SavedBill; being sealed, a when over it needs
     * no else branch.
     */
    sealed class SavedBillState {
        object Empty : SavedBillState()

        class Saved(val savedBill: SavedBill) : SavedBillState()
    }

    /**
     * Types without a branch here, such as MUNICIPALITY, VEHICLE and DRIVINGLICENCE, give 0, the
     * value Android treats as no resource.
     */
    val iconRes: Int
        get() = when (billType) {
            BillType.WATER.value -> R.drawable.il_bill_water
            BillType.ELECTRICITY.value -> R.drawable.il_bill_electricity
            BillType.GAS.value -> R.drawable.il_bill_gas
            BillType.MOBILE.value -> R.drawable.il_bill_mobile
            BillType.LANDLINE.value -> R.drawable.il_bill_landline
            BillType.TICKET.value -> R.drawable.il_bill_ticket
            else -> 0
        }

    /**
     * Only VEHICLE and DRIVINGLICENCE get their own Persian name; every other type, WATER
     * included, falls to the UNKNOWN name.
     */
    val typeTitle: String
        get() = when ( billType ) {
            BillType.VEHICLE.value -> BillType.VEHICLE.faName
            BillType.DRIVINGLICENCE.value -> BillType.DRIVINGLICENCE.faName
            else -> BillType.UNKNOWN.faName
        }

    /**
     * Prefixes a Persian caption to the identifier, e.g. GAS with subscriptionCode 123 yields the
     * subscription caption then 123; "-" shows only for a null info or sub-object, while an empty
     * code prints nothing after the caption.
     */
    val identifierLabel: String
        get() = when (billType) {
            BillType.WATER.value -> "شناسه: ${ info?.water?.title ?: "-" }"
            BillType.ELECTRICITY.value -> "شناسه: ${info?.electricity?.billId ?: "-"}"
            BillType.GAS.value -> "شماره اشتراک: ${info?.gas?.subscriptionCode ?: "-"}"
            BillType.MOBILE.value -> "شماره: ${info?.phone?.phoneNumber ?: "-"}"
            BillType.LANDLINE.value -> "شماره: ${info?.landline?.phoneNumber ?: "-"}"
            BillType.TICKET.value -> "شناسه: ${info?.ticket?.carCardNumber ?: "-"}"
            BillType.MUNICIPALITY.value -> ""
            else -> ""
        }

    /**
     * Covers the same types as identifierLabel without the caption; WATER reads the title of its
     * BillTitle.
     */
    val identifierValue: String
        get() = when (billType) {
            BillType.WATER.value -> info?.water?.title ?: ""
            BillType.ELECTRICITY.value -> info?.electricity?.billId ?: ""
            BillType.GAS.value -> info?.gas?.subscriptionCode ?: ""
            BillType.MOBILE.value -> info?.phone?.phoneNumber ?: ""
            BillType.LANDLINE.value -> info?.landline?.phoneNumber ?: ""
            BillType.TICKET.value -> info?.ticket?.carCardNumber ?: ""
            BillType.MUNICIPALITY.value -> ""
            else -> ""
        }
}
