/*
 * Gives a StackWidgetDestCardService its DataManager by writing the service's mDataManager field
 * directly; nothing else is set.
 */
package widgets

import database.DataManager
import ir.mimelin.android.ui.widgets.StackWidgetDestCardService

/** Sets the injected fields of StackWidgetDestCardService. */
object StackWidgetDestCardServiceInjector {
    @JvmStatic
    fun injectDataManager(service: StackWidgetDestCardService, dataManager: DataManager) {
        service.mDataManager = dataManager
    }
}
