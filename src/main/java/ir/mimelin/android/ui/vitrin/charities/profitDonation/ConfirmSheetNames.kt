package ir.mimelin.android.ui.vitrin.charities.profitDonation

import app.ui.bottomsheet.ConfirmSheet

/** The sheet's actions under the names the donation page gives them. */
internal fun ConfirmSheet.bindListeners(onConfirm: () -> Unit, onCancel: () -> Unit) =
    bindListeners(onBtnAcceptListener = onConfirm, onBtnCancelListener = onCancel)

/** The sheet's texts under the names the donation page gives them. */
internal fun ConfirmSheet.setContent(header: String, description: String, confirm: String, cancel: String) =
    setContent(title = header, description = description, titleBtnAccept = confirm, titleBtnCancel = cancel)
