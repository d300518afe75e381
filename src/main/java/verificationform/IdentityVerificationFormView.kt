package verificationform

import app.payment2.PaymentView
import ir.mimelin.android.data.model.api.user.IdentityVerificationResponse

/** The identity-verification form: told when the documents were accepted for checking. */
interface IdentityVerificationFormView : PaymentView {
    fun onDocumentsSubmitted(response: IdentityVerificationResponse)
}
