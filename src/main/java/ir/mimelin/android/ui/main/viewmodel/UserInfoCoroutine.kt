/*
 * Fetches the user info response from the view model's API service.
 */
package ir.mimelin.android.ui.main.viewmodel

import api.response.UserInfoResponse

suspend fun userInfoCoroutine(model: MainViewModel): UserInfoResponse {

    return model.apiService.getUserInfo()
}
