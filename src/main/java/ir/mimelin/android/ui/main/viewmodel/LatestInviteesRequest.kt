/*
 * Fetches the latest invitees with a suspending service call that takes no parameters.
 */
package ir.mimelin.android.ui.main.viewmodel

import user.InviteesResponse

class LatestInviteesRequest(val model: MainViewModel) {

    suspend operator fun invoke(): InviteesResponse {
        return model.apiService.performGetLatestInvitees()
    }
}
