/*
 * Builder-style: each setter returns the dialog itself so calls chain, and show() builds and
 * displays the AlertDialog from the current values. The cancel button has no listener, so it only
 * closes.
 */
package cardsview

import android.content.Context
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import ir.mimelin.android.R

/**
 * A yes/cancel question; the listener runs only when the positive button is pressed.
 */
class ConfirmDialog(private val context: Context) {

    interface PositiveClickListener {
        fun onConfirm()
    }

    private var message: CharSequence = ""
    @StringRes
    private var positiveText: Int = android.R.string.ok
    private var listener: PositiveClickListener? = null

    fun setMessage(message: CharSequence) = apply { this.message = message }

    fun setPositiveButton(@StringRes text: Int) = apply { positiveText = text }

    fun setOnPositiveClickListener(listener: PositiveClickListener) = apply { this.listener = listener }

    fun show(): AlertDialog = AlertDialog.Builder(context)
        .setMessage(message)
        .setPositiveButton(positiveText) { _, _ -> listener?.onConfirm() }
        .setNegativeButton(R.string.cancel, null)
        .show()
}
