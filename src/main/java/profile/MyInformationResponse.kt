package profile

import api.response.BaseResponse

/**
 * The user's saved information items. The enums hold the type values the items are filed under.
 */
class MyInformationResponse : BaseResponse() {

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
