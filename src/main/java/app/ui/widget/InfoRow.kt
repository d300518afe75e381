/*
 * Immutable data describing one titled value row and its display options.
 */
package app.ui.widget

class InfoRow(
    val titleRes: Int,
    val value: String,
    val hasLongInfoValue: Boolean,
    val titleColorRes: Int?,
    val valueTitleRes: Int?,
    val isValueBold: Boolean
)
