/*
 * Runs AppDataManager against a MockWebServer, wired through the same factories the app's
 * injection uses. It checks that Rx and suspend API calls hit the expected paths and parse their
 * replies, and that signing in and out update the stored session. System properties point the
 * client at the server before the client is built, and stop() clears them so they do not leak into
 * later tests.
 */
package database

import app.di.AppModule
import app.network.ApiClientProvider
import app.preferences.AppPreferenceHelper
import carddata.CardLocalDataSource
import injection.ApiHeadersFactory
import injection.ApiHelperFactory
import injection.ApiSharedKeyFactory
import injection.CardDaoFactory
import injection.CardRepositoryFactory
import injection.GsonFactory
import injection.PreferenceNameFactory
import injection.PreferencesHelperFactory
import kotlinx.coroutines.runBlocking
import network.ApiClientInjector
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import app.view.ext.LoginMode
import user.PhoneNumber

@RunWith(RobolectricTestRunner::class)
class AppDataManagerTest {

    /**
     * Started when the test instance is created. JUnit 4 makes a new instance for each test
     * method, so each test gets its own server and port.
     */
    private val server = MockWebServer().apply { start() }

    @After
    fun stop() {
        server.shutdown()
        System.clearProperty("mimelin.baseUrl")
        System.clearProperty("mimelin.buildType")
    }

    /** The data manager wired the way AppComponent wires it, pointed at the local server. */
    private fun dataManager(): AppDataManager {
        // These must be set before ApiClientProvider is built. The base URL ends in /api/, so
        // every request path asserted below starts with it.
        System.setProperty("mimelin.baseUrl", server.url("/api/").toString())
        System.setProperty("mimelin.buildType", "local")
        val app = RuntimeEnvironment.getApplication()
        val module = AppModule()
        val gson = GsonFactory.provide(module)
        // A local function, so each consumer gets its own AppPreferenceHelper. All of them use the
        // same preference name and therefore share the stored data.
        fun prefs() = AppPreferenceHelper(app, PreferenceNameFactory.provide(module), gson)
        val client = ApiClientProvider(ApiHeadersFactory.provide(module, ApiSharedKeyFactory.provide(module)), app)
        // The client receives its preference helper through this injector call, as it does in the
        // app's graph.
        ApiClientInjector.injectPreferenceHelper(client, prefs())
        return AppDataManager(
            app,
            PreferencesHelperFactory.provide(module, prefs()),
            ApiHelperFactory.provide(module, client),
            CardRepositoryFactory.provide(module, CardLocalDataSource(app, CardDaoFactory.provide(module))),
        )
    }

    @Test
    fun rxAndSuspendCallsSendTheirPathAndBodyAndParseTheReply() {
        val dataManager = dataManager()
        // Replies are served in the order they are queued: the first answers the OTP login and the
        // second the general-profits call.
        server.enqueue(MockResponse().setBody("""{"success":true,"data":{"accessToken":"tok-1","refreshToken":"ref-1"}}"""))
        server.enqueue(MockResponse().setBody("""{"success":true,"data":{"generalProfits":{"profit":{"label":"cashback","percent":2.5}}}}"""))

        val login = dataManager.loginWithOtp(mapOf("phone" to "09121234567", "otp" to "12345")).blockingFirst()
        val otpRequest = server.takeRequest()
        assertEquals("/api/v2/auth/otp/login", otpRequest.path)
        assertEquals("POST", otpRequest.method)
        // The order of fields in the form body is not fixed, so the body is compared as a set of
        // key=value pairs.
        assertEquals(setOf("phone=09121234567", "otp=12345"), otpRequest.body.readUtf8().split("&").toSet())
        assertEquals("tok-1", login.data?.accessToken)

        // runBlocking runs the suspend call on the test thread and returns its parsed reply.
        val profits = runBlocking { dataManager.fetchGeneralProfits() }
        assertEquals("/api/services/generalProfits", server.takeRequest().path)
        assertEquals(2.5f, profits.data?.generalProfits?.profit?.percent)
    }

    @Test
    fun signingInSwitchesToServerModeAndSigningOutClearsTheSessionAfterTellingTheListener() {
        val dataManager = dataManager()
        var phoneSeenByListener: String? = null
        // The listener reads the phone while it runs. The later assertion on phoneSeenByListener
        // therefore shows it is called before the session is cleared.
        dataManager.logoutListener = { phoneSeenByListener = dataManager.getPhone() }

        dataManager.onLogin(LoginMode.LOGGED_IN_MODE_SERVER, "tok-1", "ref-1", "Bearer")
        dataManager.savePhone("09121234567")
        dataManager.addUsedNumber(PhoneNumber("09351234567"))
        assertTrue(dataManager.isServerMode())

        dataManager.logout()

        assertFalse(dataManager.isServerMode())
        assertEquals("09121234567", phoneSeenByListener)
        // Logout also removes the saved phone and the recent numbers added above.
        assertEquals("", dataManager.getPhone())
        assertTrue(dataManager.getUsedNumbers().numbers.isEmpty())
    }
}
