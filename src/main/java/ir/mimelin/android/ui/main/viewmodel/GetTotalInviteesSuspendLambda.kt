/*
 * Suspend call that fetches the user info response through the view model's API service.
 */
package ir.mimelin.android.ui.main.viewmodel

import api.response.UserInfoResponse

class GetTotalInviteesSuspendLambda(private val model: MainViewModel) {
    suspend operator fun invoke(): UserInfoResponse = model.apiService.getUserInfo()
}
