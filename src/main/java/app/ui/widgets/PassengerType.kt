package app.ui.widgets

/** A flight passenger's age group; [value] is the API's spelling. */
enum class PassengerType(val value: String) {
    ADULT("adult"),
    CHILD("child"),
    INFANT("infant")
}
