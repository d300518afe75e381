/*
 * One selectable sheet row: title, check flag and optional text color.
 */
package app.showcase

class SheetItem(
    val key: String,
    val persianTitle: String,
    var isChecked: Boolean = false,
    val textColorRes: Int? = null
)
