/*
 * Invoking passes s to dataManager.deleteRecurrentPayments and returns that call's result as is.
 */
package ir.mimelin.android.ui.vitrin.charities.viewModel

class DisableRecurrentPaymentCoroutine(private val model: CharityViewModel, private val s: String) {
    suspend operator fun invoke() = model.dataManager.deleteRecurrentPayments(s)
}
