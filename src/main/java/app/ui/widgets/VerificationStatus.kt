/*
 * Lists account verification states, each with a string value, a localized label and a colour
 * resource.
 */
package app.ui.widgets

import ir.mimelin.android.Base
import ir.mimelin.android.R

enum class VerificationStatus(val value: String) {

    UNVERIFIED("unverified"),
    VERIFYING("verifying"),
    MISSING_DOCUMENTS("missingDocuments"),
    REJECTED("rejected"),
    VERIFIED("verified");

    /**
     * Returns the string value rather than the constant name, so MISSING_DOCUMENTS gives
     * "missingDocuments".
     */
    override fun toString(): String {
        return this.value
    }

    /**
     * Looks up each label through Base.get() instead of a caller's context.
     */
    fun getPersianName(): String {
        return when (this) {
            UNVERIFIED -> Base.get().getString(R.string.verificationStatus_notSubmitted)
            VERIFYING -> Base.get().getString(R.string.verificationStatus_processing)
            MISSING_DOCUMENTS -> Base.get().getString(R.string.verificationStatus_missedDocuments)
            VERIFIED -> Base.get().getString(R.string.verificationStatus_verified)
            REJECTED -> Base.get().getString(R.string.verificationStatus_rejected)
        }
    }

    /**
     * Returns a colour resource id, not a resolved colour. UNVERIFIED and REJECTED share red.
     */
    fun getStatusColor(): Int {
        return when (this) {
            UNVERIFIED, REJECTED -> R.color.red500
            VERIFYING -> R.color.yellow500
            MISSING_DOCUMENTS -> R.color.orange500
            VERIFIED -> R.color.green500
        }
    }

    companion object
}
