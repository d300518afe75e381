/*
 * Creates a SheetUiImpl on this context that reports row taps to listener.
 */
package app.showcase

import android.content.Context

fun Context.createSheetUi(listener: (sheetItem: SheetItem) -> Unit): SheetUi =
    SheetUiImpl(ctx = this, itemsClickListener = listener)
