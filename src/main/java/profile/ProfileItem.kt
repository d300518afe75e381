/*
 * Sealed profile list entries carrying a fixed type code: 0 for data rows, 1 for the version.
 */
package profile

import ir.mimelin.android.ui.main.sections.profile.ProfileRowModel

sealed class ProfileItem(val type: Int) {
    class ProfileRowItem(val data: ProfileRowModel) : ProfileItem(0) {
        companion object
    }

    class VersionItem(val appVersion: String) : ProfileItem(1) {
        companion object
    }
}
