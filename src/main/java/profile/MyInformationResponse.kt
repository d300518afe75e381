package profile

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import api.response.BaseResponse
import com.google.gson.annotations.SerializedName
import app.ui.widgets.Operator
import ir.mimelin.android.R

/**
 * The user's saved information items. The enums hold the type values the items are filed under.
 */
class MyInformationResponse(
    @SerializedName("success") var isSuccess: Boolean = false,
    @SerializedName("data") var data: Data? = null,
) : BaseResponse() {

    /** The user's saved information, of every type. */
    class Data(@SerializedName("items") var items: ArrayList<Item>? = null) : BaseResponse()

    /** One saved entry: a phone number (phone), or a bill, car or passenger (body). */
    class Item(
        @SerializedName("id") var id: String? = null,
        @SerializedName("type") var type: String? = null,
        @SerializedName("category") var category: String? = null,
        @SerializedName("title") var title: String? = null,
        @SerializedName("value") var value: String? = null,
        @SerializedName("phone") var phone: MyInformationRequest.Phone? = null,
    ) : BaseResponse()

    companion object {
        /** The logo of the operator with API name [operatorName]; the landline sign for another. */
        @DrawableRes
        fun operatorIconOf(operatorName: String): Int = (Operator.fromValue(operatorName) ?: Operator.MOKHABERAT).logo

        /** The title of a saved bill of [BillsType] [type]. */
        @StringRes
        fun titleOf(type: String): Int = when (type) {
            BillsType.MOBILE.type -> R.string.bill_title_mobile
            BillsType.LANDLINE.type -> R.string.bill_title_landline
            BillsType.GASBILLID.type -> R.string.bill_title_gas
            else -> R.string.bill_title_other
        }

        /** The picture of a saved bill of [BillsType] [type]. */
        @DrawableRes
        fun iconOf(type: String): Int = when (type) {
            BillsType.MOBILE.type -> R.drawable.il_bill_mobile
            BillsType.LANDLINE.type -> R.drawable.il_bill_landline
            BillsType.GASBILLID.type -> R.drawable.il_bill_gas
            else -> R.drawable.il_bill_unknown
        }
    }

    /**
     * The group an item is filed under.
     */
    enum class Category(val type: String) {
        CAR("car"),
        BILL("bill"),
        PASSENGER("passenger"),
    }

    enum class DocumentType(val type: String) {
        DRIVINGLICENCE("drivingLicense"),
    }

    enum class InfoType(val type: String) {
        NUMBER("number"),
    }

    enum class BillsType(val type: String) {
        MOBILE("mobile"),
        LANDLINE("landline"),
        GASBILLID("gasBillId"),
    }

    enum class VehicleType(val type: String) {
        VEHICLE("vehicle"),
        DRIVINGLICENCE("drivingLicense"),
        TICKET("ticket"),
    }
}
