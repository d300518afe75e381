/*
 * Requests the invitees count for a WEEKLY period and ACCOUNT type through the view model's
 * apiService.
 */
package ir.mimelin.android.ui.main.viewmodel

import app.view.ext.AccountType
import app.view.ext.Period
import user.InviteesCountResponse
import income.InviteesRequestParams

class LastWeekInviteesRequest(private val model: MainViewModel) {

    suspend operator fun invoke(): InviteesCountResponse {
        // All three params are fixed, so every call sends the same request.
        val request = InviteesRequestParams(left = 0, days = Period.WEEKLY, type = AccountType.ACCOUNT)
        return model.apiService.getLatestInviteesCount(request.toMap())
    }
}
