/*
 * Lets any Context create a ConfirmSheet backed by a ConfirmSheetView.
 */
package app.ui.bottomsheet

import android.content.Context

fun Context.createConfirmSheet(): ConfirmSheet = ConfirmSheetView(this)
