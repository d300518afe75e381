/*
 * Static setters, callable from Java as plain static methods, that store a DataManager or a Gson
 * in the matching field of a given AppFirebaseMessagingService.
 */
package fcm

import com.google.gson.Gson
import database.DataManager
import ir.mimelin.android.service.AppFirebaseMessagingService

/** Sets the injected fields of AppFirebaseMessagingService. */
object AppFirebaseMessagingServiceInjector {
    @JvmStatic
    fun injectDataManager(service: AppFirebaseMessagingService, dataManager: DataManager) {
        service.dataManager = dataManager
    }

    @JvmStatic
    fun injectGson(service: AppFirebaseMessagingService, gson: Gson) {
        service.gson = gson
    }
}
