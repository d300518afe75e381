/*
 * Performs logout in a fixed order: it hides progress and sends the server logout with the stored
 * access token through safeApiCall. Then it dismisses the dialog, clears local data, logs out
 * locally, sets the logged-out login mode and refreshes the navigator.
 */
package ir.mimelin.android.ui.main.viewmodel

import kotlinx.coroutines.CoroutineScope
import app.network.safeApiCall

class HandleIntentSuspendLambda(private val model: MainViewModel) {
    suspend operator fun invoke(scope: CoroutineScope) {
        model.getNavigator()?.hideProgress2()
        val resource =
            safeApiCall(navigator = model.getNavigator()) {
                model.apiService.logout(model.apiService.getAccessToken())
            }
        model.getNavigator()?.dismissDialog()
        model.apiService.clearLocalData()
        model.apiService.logout()
        model.apiService.setLoginMode(app.view.ext.LoginMode.LOGGED_IN_MODE_LOGGED_OUT)
        model.getNavigator()?.refresh()
    }
}
