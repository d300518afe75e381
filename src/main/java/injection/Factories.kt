/*
 * Each object exposes a static provide that takes the AppModule, plus one dependency where needed,
 * and returns a single binding. Most delegate to the matching module method. GsonFactory,
 * CardDaoFactory, SchedulerProviderFactory and CompositeDisposableFactory ignore the module and
 * construct their object directly, so every call returns a fresh instance.
 */
package injection

import android.app.Application
import app.di.AppModule
import ir.mimelin.android.data.database.repository.debitcard.DebitCardDao
import app.view.ext.SchedulerProvider
import com.google.gson.Gson
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.network.ApiClientProvider
import app.preferences.AppPreferenceHelper
import carddata.CardLocalDataSource
import database.AppDataManager

/*
 * One factory per AppModule binding, called by AppComponent as `XFactory.provide(module[, arg])`.
 */

object ContextFactory {
    @JvmStatic
    fun provide(module: AppModule, application: Application) = module.provideContext(application)
}

object GsonFactory {
    /**
     * Returns a default Gson with no configuration; the module plays no part.
     */
    @JvmStatic
    fun provide(module: AppModule) = Gson()
}

object PreferenceNameFactory {
    @JvmStatic
    fun provide(module: AppModule) = module.providePreferenceName()
}

object PreferencesHelperFactory {
    @JvmStatic
    fun provide(module: AppModule, helper: AppPreferenceHelper) = module.providePreferencesHelper(helper)
}

object ApiSharedKeyFactory {
    @JvmStatic
    fun provide(module: AppModule) = module.provideApiSharedKey()
}

object ApiHeadersFactory {
    @JvmStatic
    fun provide(module: AppModule, apiKey: String) = module.provideApiHeaders(apiKey)
}

object ApiHelperFactory {
    @JvmStatic
    fun provide(module: AppModule, client: ApiClientProvider) = module.provideApiHelper(client)
}

/**
 * Constructs DebitCardDao directly. The DAO holds no state, so separate instances behave the same.
 */
object CardDaoFactory {
    @JvmStatic
    fun provide(module: AppModule) = DebitCardDao()
}

object CardRepositoryFactory {
    @JvmStatic
    fun provide(module: AppModule, source: CardLocalDataSource) = module.provideCardRepository(source)
}

object DataManagerFactory {
    @JvmStatic
    fun provide(module: AppModule, manager: AppDataManager) = module.provideDataManager(manager)
}

object SchedulerProviderFactory {
    @JvmStatic
    fun provide(module: AppModule) = SchedulerProvider()
}

object CompositeDisposableFactory {
    @JvmStatic
    fun provide(module: AppModule) = CompositeDisposable()
}
