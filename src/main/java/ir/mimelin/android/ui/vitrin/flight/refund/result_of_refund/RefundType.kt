package ir.mimelin.android.ui.vitrin.flight.refund.result_of_refund

/**
 * The refund a reason gives: a normal refund less the airline's penalty, or a full refund when the
 * flight was cancelled or moved; type is the value the refund request sends.
 */
enum class RefundType(val type: String) {
    NORMAL_REFUND("NormalRefund"),
    FULL_REFUND("FullRefund"),
}
