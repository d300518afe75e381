/*
 * Writes the application's data manager, scheduler provider and disposable container into its
 * fields. Each setter is a static function that only assigns, so a later call replaces the earlier
 * value.
 */
package components

import app.view.ext.SchedulerProvider
import database.DataManager
import io.reactivex.rxjava3.disposables.CompositeDisposable
import ir.mimelin.android.Base

/** Sets the injected fields of the application. */
object BaseInjector {
    @JvmStatic
    fun injectDataManager(base: Base, dataManager: DataManager) {
        base.dataManager = dataManager
    }

    @JvmStatic
    fun injectSchedulerProvider(base: Base, schedulerProvider: SchedulerProvider) {
        base.schedulerProvider = schedulerProvider
    }

    @JvmStatic
    fun injectCompositeDisposable(base: Base, compositeDisposable: CompositeDisposable) {
        base.compositeDisposable = compositeDisposable
    }
}
