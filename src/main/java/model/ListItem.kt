package model

/** An entry of a pick list or saved list: its title, its logo and its row kind. */
interface ListItem {
    val title: String? get() = null
    val logoUrl: String? get() = null
    val viewType: Int get() = 0
}
