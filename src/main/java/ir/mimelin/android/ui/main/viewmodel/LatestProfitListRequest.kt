/*
 * Loads the latest wallet data, passing the map given at construction unchanged to
 * getLatestWallet.
 */
package ir.mimelin.android.ui.main.viewmodel

import user.WalletResponse

class LatestProfitListRequest(
    private val model: MainViewModel, private val map: Map<String, String>
) {

    suspend operator fun invoke(): WalletResponse {
        return model.apiService.getLatestWallet(map)
    }
}
