/*
 * Declares what a profile row host offers beyond BaseView: current user settings, nullable role
 * and user state flows, a channel that takes MainIntents, a shared flow of loaded markup guides,
 * and clearMarkupFlow for that markup.
 */
package profile

import base.BaseView
import intent.MainIntents
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import markup.Markup
import user.MyRolesResponse
import settings.AppSettingModelState
import user.User

interface ProfileRowState : BaseView {
    fun getUserInfo(): AppSettingModelState
    val itemsFlow: StateFlow<MyRolesResponse.Data.Role?>
    val isEnabled: Boolean
    val eventChannel: SendChannel<MainIntents>
    /** Markup guides as loaded: (key, items). */
    val guideFlow: SharedFlow<Pair<String, ArrayList<Markup.MarkupItem>>>
    val userFlow: StateFlow<User?>
    fun clearMarkupFlow()
}
