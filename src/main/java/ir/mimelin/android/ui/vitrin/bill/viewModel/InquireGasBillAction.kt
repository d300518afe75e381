package ir.mimelin.android.ui.vitrin.bill.viewModel

import bill.BillListResponse

// Tries the customer-id lookup first, then falls back to the default lookup by settlement id
suspend fun inquireGasBillAction(
    customerId: String?,
    viewModel: BatchPaymentViewModel,
    settlementId: String?
): BillListResponse? {
    // A null customer-id result falls through to the settlement-id lookup.
    customerId?.let {
        viewModel.dataManager.getGasBill(
            it, "customerId"
        )
            ?.let {
                return it
            }
    }
    settlementId?.let {
        return viewModel.dataManager.getGasBill(it)
    }
    // Reached only when settlementId is null.
    return null
}
