package app.product

import java.util.Locale

/**
 * value is the field's string name. order is the int code that fromOrder looks up. Header uses -1.
 */
enum class FieldType(val value: String, val order: Int) {
    Text("text", 0),
    LongText("longText", 2),
    Date("date", 3),
    Time("time", 4),
    Number("number", 5),
    Phone("phone", 6),
    Mobile("mobile", 7),
    Email("email", 8),
    List("list", 1),
    City("city", 9),
    Province("province", 10),
    ChipGroup("chipGroup", 11),
    SwitchButton("switchButton", 12),
    Picture("picture", 13),
    CheckList("checkList", 14),
    RadioGroup("radioGroup", 15),
    //////////
    //  EmptySpace
    /////////
    EmptyRow("emptyRow", 16),
    Space("space", 17),
    Header("header", -1),

    ConfirmButton("confirmButton", 19),
    CancelButton("cancelButton", 20),
    Divider("divider", 21),
    File("file", 22),;

    companion object {
        /**
         * Lowercasing uses Locale.ENGLISH so the result does not depend on device locale. Throws
         * IllegalArgumentException when no constant's value matches.
         */
        fun fromValue(value: String): FieldType =
            fromName(value) ?: throw IllegalArgumentException("No FieldType for $value")

        /** The constant whose value is [name], ignoring case, or null. */
        fun fromName(name: String): FieldType? =
            values().firstOrNull { it.value.lowercase(Locale.ENGLISH) == name.lowercase(Locale.ENGLISH) }

        /**
         * This is a linear scan. It returns the first constant in declaration order with that
         * order, or null.
         */
        fun fromOrder(type: Int): FieldType? {
            for (x in FieldType.values()) {
                if (x.order == type)
                    return x
            }
            return null
        }
    }
}
