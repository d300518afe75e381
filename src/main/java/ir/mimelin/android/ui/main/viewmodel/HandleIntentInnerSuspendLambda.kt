/*
 * Suspend call that sends a logout request carrying the access token read from the same API
 * service.
 */
package ir.mimelin.android.ui.main.viewmodel

import api.response.GenericResponse

class HandleIntentInnerSuspendLambda(private val model: MainViewModel) {
    suspend operator fun invoke(): GenericResponse =
        model.apiService.logout(model.apiService.getAccessToken())
}
