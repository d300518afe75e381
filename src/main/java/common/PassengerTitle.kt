package common

/** A passenger's title as the flight API spells it: short ([value]) or in full ([completeValue]). */
enum class PassengerTitle(val value: String, val completeValue: String) {
    MS("MS", "MRS"),
    MR("MR", "MISTER")
}
