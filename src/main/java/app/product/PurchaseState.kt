/*
 * Maps each purchase status to the lowercase string that identifies it.
 */
package app.product

enum class PurchaseState(val state: String) {
    PURCHASE_DELIVERED("delivered"),
    PURCHASE_CANCELLED("cancelled"),
    PURCHASE_FAILED("failed"),
    PURCHASE_SENT("sent"),
    PURCHASE_PROCESSING("processing")
}
