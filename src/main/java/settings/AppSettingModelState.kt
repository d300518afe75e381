package settings

/**
 * The user's app settings as the preferences store them (JSON); a new instance holds the
 * defaults.
 */
class AppSettingModelState(
    /** Store page of the newest version, opened by the profile tab's update row. */
    var updateUrl: String? = null,
    /** Whether push messages are shown. */
    var notificationsEnabled: Boolean = true,
)
