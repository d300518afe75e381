package network

import android.content.Context
import app.network.ApiClientProvider
import app.preferences.AppPreferenceHelper
import okhttp3.Headers

/** Builds the API client from the request headers and the app's Context. */
object ApiClientFactory {
    @JvmStatic
    fun create(headers: Headers, context: Context) = ApiClientProvider(headers, context)
}

/** Sets the preference helper the API client reads the Authorization header from. */
object ApiClientInjector {
    @JvmStatic
    fun injectPreferenceHelper(client: ApiClientProvider, preferenceHelper: AppPreferenceHelper) {
        client.mPreferencesHelper = preferenceHelper
    }
}
