/*
 * Gson fills this reply through the SerializedName keys: a list of delivery slots, each with a
 * date-time, an id, a broken-down date and the end of its time range. Every parameter has a
 * default, so any key the JSON omits stays null, including the data list itself.
 */
package bime

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * The time slots an insurance policy can be delivered in.
 */
data class DeliveryTimesResponse(
    @SerializedName("data") var data: ArrayList<DeliveryTime>? = null,
) : BaseResponse() {

    /**
     * One slot; dateTime is ISO ("2024-01-31T10:00"), slot is its id.
     */
    data class DeliveryTime(
        @SerializedName("dateTime") var dateTime: String? = null,
        @SerializedName("slot") var slot: String? = null,
        @SerializedName("dateInfo") var dateInfo: DateInfo? = null,
        @SerializedName("timeRange") var timeRange: TimeRange? = null,
    ) : BaseResponse()

    /**
     * The slot's start hour and minute sit here beside the date parts, while its end is kept
     * separately in TimeRange.
     */
    data class DateInfo(
        @SerializedName("weekday") var weekday: String? = null,
        @SerializedName("day") var day: Int? = null,
        @SerializedName("month") var month: String? = null,
        @SerializedName("year") var year: Int? = null,
        @SerializedName("startHour") var startHour: Int? = null,
        @SerializedName("startMinute") var startMinute: Int? = null,
    ) : BaseResponse()

    /**
     * With DateInfo's start this gives the span: startHour 10, startMinute 0, endHour 12,
     * endMinute 30 is 10:00 to 12:30.
     */
    data class TimeRange(
        @SerializedName("endHour") var endHour: Int? = null,
        @SerializedName("endMinute") var endMinute: Int? = null,
    ) : BaseResponse()
}
