/*
 * Suspend call that fetches the preregistered friends list through the view model's API service on
 * each invocation.
 */
package ir.mimelin.android.ui.main.viewmodel

import user.PreregisterFriendsResponse

class GetPreRegisteredFriendsSuspendLambda(private val model: MainViewModel) {
    suspend operator fun invoke(): PreregisterFriendsResponse = model.apiService.getPreregisterFriendsList()
}
