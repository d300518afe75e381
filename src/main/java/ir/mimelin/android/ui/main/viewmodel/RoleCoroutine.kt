/*
 * Fetches the current roles response from the view model's API service.
 */
package ir.mimelin.android.ui.main.viewmodel

import user.MyRolesResponse

suspend fun roleCoroutine(model: MainViewModel): MyRolesResponse {

    return model.apiService.getMyRoles()
}
