package common

/** A passenger's nationality as the flight API spells it. */
enum class Nationality(val value: String) {
    IR("IR"),
    OTHER("OTHER")
}
