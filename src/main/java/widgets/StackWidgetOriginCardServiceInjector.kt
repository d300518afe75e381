/*
 * Gives a StackWidgetOriginCardService its DataManager by writing the service's mDataManager field
 * directly; nothing else is set.
 */
package widgets

import database.DataManager
import ir.mimelin.android.ui.widgets.StackWidgetOriginCardService

/** Sets the injected fields of StackWidgetOriginCardService. */
object StackWidgetOriginCardServiceInjector {
    @JvmStatic
    fun injectDataManager(service: StackWidgetOriginCardService, dataManager: DataManager) {
        service.mDataManager = dataManager
    }
}
