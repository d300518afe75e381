package ir.mimelin.android.ui.vitrin.flight.passengers.info

import app.ui.bottomsheet.ConfirmSheet

/** The sheet's confirm and cancel actions. */
internal fun ConfirmSheet.setCallbacks(onConfirm: () -> Unit, onCancel: () -> Unit) = bindListeners(onConfirm, onCancel)
