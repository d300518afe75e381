package app.ui.widgets

/** A flight search's trip type; [value] is the API's spelling. */
enum class TripType(val value: String) {
    ONE_WAY("oneWay"),
    ROUND_TRIP("roundTrip")
}
