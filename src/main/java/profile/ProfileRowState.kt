package profile

import base.BaseView
import flows.ValueFlow
import user.MyRolesResponse
import settings.AppSettingModelState

/**
 * User settings state and role entries come from the host, the roles as a flow.
 */
interface ProfileRowState : BaseView {
    fun getUserInfo(): AppSettingModelState
    fun getItemsFlow(): ValueFlow<MyRolesResponse.Data.Role>
    fun isEnabled(): Boolean
}
