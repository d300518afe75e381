/*
 * Gives a WidgetQuickAccessService its DataManager by writing the service's mDataManager field
 * directly; nothing else is set.
 */
package widgets

import database.DataManager
import ir.mimelin.android.ui.widgets.WidgetQuickAccessService

/** Sets the injected fields of WidgetQuickAccessService. */
object WidgetQuickAccessServiceInjector {
    @JvmStatic
    fun injectDataManager(service: WidgetQuickAccessService, dataManager: DataManager) {
        service.mDataManager = dataManager
    }
}
