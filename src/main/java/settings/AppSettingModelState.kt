package settings

/**
 * The user's app settings as the preferences store them (JSON); a new instance holds the
 * defaults.
 */
class AppSettingModelState
