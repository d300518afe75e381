/*
 * Invoking requests the shop showcase from dataManager with the fixed argument "charity".
 */
package ir.mimelin.android.ui.vitrin.charities.viewModel

class RefreshShowcaseCoroutine(private val model: CharityViewModel) {
    suspend operator fun invoke() = model.dataManager.performGetShopShowcase("charity")
}
