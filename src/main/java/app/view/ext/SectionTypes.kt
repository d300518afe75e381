package app.view.ext

/** Kind of component asked of a page section. */
enum class ComponentType(val value: String) {
    BANNER("banner"),
    SLIDER("slider"),
}

/** The sections of the income tab whose elements the server keeps. */
enum class EarnIncomeSection(val section: String) {
    EARNINCOMEMYINCOME("earnIncomeMyIncome"),
    EARNINCOMEINVITEIDS("earnIncomeInviteIds"),
    EARNINCOMEINVITEFRIENDS("earnIncomeInviteFriends"),
}

/** Whose invitees are counted. */
enum class AccountType(val value: String) {
    ACCOUNT("account"),
    REFER_ID("referId"),
}

/** Length of a counting period, in days. */
enum class Period(val days: Int) {
    DAILY(1),
    WEEKLY(7),
    MONTHLY(30),
}
