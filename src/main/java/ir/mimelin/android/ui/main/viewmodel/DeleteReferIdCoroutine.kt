/*
 * Deletes the given referral id through the view model's API service, returning its generic
 * response.
 */
package ir.mimelin.android.ui.main.viewmodel

import api.response.GenericResponse

suspend fun deleteReferIdCoroutine(model: MainViewModel, referId: String): GenericResponse {
    return model.apiService.deleteReferralId(referId = referId)
}
