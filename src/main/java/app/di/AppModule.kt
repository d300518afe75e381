package app.di

import android.app.Application
import android.content.Context
import app.network.ApiClientProvider
import app.network.ApiService
import app.preferences.AppPreferenceHelper
import app.preferences.PreferenceHelper
import carddata.CardLocalDataSource
import carddata.CardRepository
import database.AppDataManager
import database.DataManager
import okhttp3.Headers

/**
 * The app's bindings, as AppComponent asks for them through the injection.*Factory classes: the
 * app-wide ones (preferences, API client, card store, data manager). The Gson, the card DAO, the
 * schedulers and a fresh CompositeDisposable are built by their factories.
 */
class AppModule {

    fun provideContext(application: Application): Context = application

    /** The name of the SharedPreferences file AppPreferenceHelper keeps its values in. */
    fun providePreferenceName(): String = PREF_NAME

    fun providePreferencesHelper(helper: AppPreferenceHelper): PreferenceHelper = helper

    /**
     * The key the app sends with every request; a run sets it through the system property
     * "mimelin.apiKey" (none by default), like the settings in BuildConfig.
     */
    fun provideApiSharedKey(): String = System.getProperty("mimelin.apiKey") ?: ""

    /** The headers of every request: JSON answers and the shared key. */
    fun provideApiHeaders(apiKey: String): Headers =
        Headers.headersOf("Accept", "application/json", "api_key", apiKey)

    fun provideApiHelper(client: ApiClientProvider): ApiService = client

    fun provideCardRepository(source: CardLocalDataSource): CardRepository = source

    fun provideDataManager(manager: AppDataManager): DataManager = manager

    private companion object {
        const val PREF_NAME = "mimelin_pref"
    }
}
