package app.ui.widgets

import androidx.annotation.DrawableRes
import ir.mimelin.android.R

/**
 * The kinds of bill: [value] is the API's name, [id] the menu id, [faName] the label and [icon] the
 * picture shown for it.
 */
enum class BillType(val value: String, val id: Int, val faName: String, @DrawableRes val icon: Int) {
    WATER("water", 1, "قبض آب", R.drawable.il_bill_water),
    ELECTRICITY("electricity", 2, "قبض برق", R.drawable.il_bill_electricity),
    GAS("gas", 3, "قبض گاز", R.drawable.il_bill_gas),
    MOBILE("mobile", 5, "تلفن همراه", R.drawable.il_bill_mobile),
    LANDLINE("landline", 4, "تلفن ثابت", R.drawable.il_bill_landline),
    MUNICIPALITY("municipality", 6, "عوارض شهرداری", R.drawable.il_bill_municipality),
    VEHICLE("vehicle", 7, "خودرو", R.drawable.il_bill_vehicle),
    DRIVINGLICENCE("drivingLicence", 8, "گواهینامه", R.drawable.il_bill_driving_licence),
    TICKET("ticket", 9, "خلافی خودرو", R.drawable.il_bill_ticket),
    UNKNOWN("unknown", 0, "سایر", R.drawable.il_bill_unknown);

    companion object {
        private fun of(code: String?): BillType? =
            values().firstOrNull { it.value.equals(code, ignoreCase = true) || it.id.toString() == code }

        /** The API name of the bill kind with menu [id]; null for an unknown id. */
        fun fromId(id: Int): String? = values().firstOrNull { it.id == id && it != UNKNOWN }?.value

        /** The label of a bill kind given by its API name. */
        fun labelOf(value: String?): String = (of(value) ?: UNKNOWN).faName

        /** The picture of a bill kind given by its API name or id; 0 for an unknown code. */
        @DrawableRes
        fun iconRes(code: String?): Int = of(code)?.icon ?: 0
    }
}
