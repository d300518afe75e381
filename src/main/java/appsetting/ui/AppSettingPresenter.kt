/*
 * The settings are one AppSettingModelState held by DataManager. Changing one value means reading
 * the whole state, changing it and saving it back.
 */
package appsetting.ui

import app.presenter.BasePresenter
import app.view.ext.SchedulerProvider
import database.DataManager
import io.reactivex.rxjava3.disposables.CompositeDisposable
import settings.AppSettingModelState

/** Reads and stores the user's app settings (kept in the preferences). */
class AppSettingPresenter<V>(
    dataManager: DataManager,
    compositeDisposable: CompositeDisposable,
    schedulerProvider: SchedulerProvider
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable) {

    fun getSettings(): AppSettingModelState = dataManager.getSettings()

    fun setNotificationsEnabled(enabled: Boolean) {
        // Reads the stored state first, so saving leaves every other setting as it was.
        dataManager.saveSettings(getSettings().apply { notificationsEnabled = enabled })
    }
}
