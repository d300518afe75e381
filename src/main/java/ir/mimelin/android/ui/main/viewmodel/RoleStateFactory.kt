/*
 * Creates a nullable state flow holding a single role, initially null.
 */
package ir.mimelin.android.ui.main.viewmodel

import user.MyRolesResponse
import kotlinx.coroutines.flow.MutableStateFlow

object RoleStateFactory {
    operator fun invoke() = MutableStateFlow<MyRolesResponse.Data.Role?>(null)
}
