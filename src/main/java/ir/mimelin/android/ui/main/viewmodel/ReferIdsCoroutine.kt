/*
 * Fetches the detailed referral-id response from the view model's API service.
 */
package ir.mimelin.android.ui.main.viewmodel

import user.DetailedMyReferIdsResponse

suspend fun referIdsCoroutine(model: MainViewModel): DetailedMyReferIdsResponse {

    return model.apiService.getDetailedMyReferIds()
}
