/*
 * Returns the invitees list from the view model's API service; no referral id is passed.
 */
package ir.mimelin.android.ui.main.viewmodel

import user.InviteesListResponse

suspend fun deletedReferIdInviteesCoroutine(model: MainViewModel): InviteesListResponse {

    return model.apiService.getInvitees()
}
