/*
 * Sets up app-wide services when the process starts and follows the activity lifecycle. onCreate
 * sets the theme and Firebase, sends a handshake request, registers the push token with the
 * server, and then runs initServices for the profits fetch and the AdTrace setup before
 * YandexMetrica is activated. The cached handshake result reaches MainActivity from two paths:
 * when the response arrives, and whenever MainActivity starts. The class also runs a countdown
 * timer that can only run once at a time, reports it through callbacks, and stores markup item
 * lists by key. The companion keeps the instance so Base.get() can return the application context
 * from anywhere.
 */
package ir.mimelin.android

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.multidex.MultiDex
import coil.ImageLoader
import coil.ImageLoaderFactory
import coil.disk.DiskCache
import coil.memory.MemoryCache
import com.github.dhaval2404.imagepicker.ImagePickerActivity
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.yalantis.ucrop.UCropActivity
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig
import app.config.VersionCheckResponse
import dagger.hilt.android.HiltAndroidApp
import database.DataManager
import io.adtrace.sdk.AdTrace
import io.adtrace.sdk.AdTraceConfig
import io.adtrace.sdk.LogLevel
import ir.mimelin.android.data.model.api.element.Element
import ir.mimelin.android.ui.main.view.MainActivity
import java.util.ArrayList
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import markup.Markup
import app.network.NetworkObserver
import app.network.Result
import app.network.safeApiCall
import okhttp3.ResponseBody
import retrofit2.Response
import app.view.ext.FontUtils
import app.view.ext.Logger
import app.view.ext.SchedulerProvider
import app.ui.widgets.LayoutParamsFactory as LayoutSizes
import views.ViewUtils
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.observers.DisposableObserver

@HiltAndroidApp
class Base : Hilt_Base(), Application.ActivityLifecycleCallbacks, ImageLoaderFactory {

    private var countDownTimer: CountDownTimer? = null
    /**
     * startTimerOnce posts startTimer to the main looper, so the timer is created there and these
     * callbacks run on the main thread.
     */
    var onTimerStart: (() -> Unit)? = null
    var onTimerTick: ((String) -> Unit)? = null
    var onTimerFinish: (() -> Unit)? = null

    /**
     * 2 * 60 * 1000 = 120,000 ms, or two minutes, with a tick every 1,000 ms.
     */
    private var timerDuration = 2 * 60 * 1000L
    private var tickInterval = 1_000L
    /**
     * This is false from the moment startTimerOnce accepts a call until onFinish runs.
     */
    var timerReady = true
        private set

    /**
     * The flag is cleared before the post, so a second call made before the posted block runs is
     * rejected too.
     */
    fun startTimerOnce() {
        if (!timerReady) return
        timerReady = false
        Handler(Looper.getMainLooper()).post {
            startTimer()
        }
    }

    private var profitsJob: Job? = null
    private var profitsLoading = false
    /**
     * This holds the last handshake response; onActivityStarted and loadMarkup both hand it to
     * MainActivity.
     */
    private var profileResult: VersionCheckResponse? = null
    private var registerAttempts = 0
    var started = false

    /**
     * The handshake is sent with headers from VersionCheckResponse.buildHeaders. Because of
     * observeOn(io), onSuccess runs on a background thread.
     */
    fun loadMarkup() {

        compositeDisposable.add(
            dataManager.handshake(
                VersionCheckResponse.buildHeaders()
            )
                .observeOn(schedulerProvider.io())
                .subscribeWith(object : NetworkObserver<VersionCheckResponse>(null) {
                    override fun onSuccess(data: VersionCheckResponse?) {
                        profileResult = data

                        // The key is copied only when every link in the chain is non-null;
                        // otherwise notificationToken keeps its earlier value.
                        data?.data?.keys?.rsa?.publicKey?.let {
                            notificationToken = it
                        }

                        // If MainActivity is current when the response arrives, it gets the result
                        // now. If it starts later, onActivityStarted gives it the result then.
                        // Exceptions from the hand-off are swallowed.
                        try {
                            when (val context = currentActivity) {
                                is MainActivity -> {
                                    context.presenter.setVersionCheckResponse(profileResult)
                                }
                            }
                        } catch (exception: Exception) {
                        }
                    }
                }))
    }

    private fun registerNotificationId(notificationId: String) {
        // Outside server mode nothing is sent.
        if (dataManager.isServerMode().not())
            return
        val unique = dataManager.getUniqueId()

        val body = HashMap<String, String>().apply {
            this["notificationId"] = notificationId
            this["provider"] = "firebase"
            this["bundleId"] = "ir.mimelin.android"
            this["uniqueId"] = unique
            this["distributionChannel"] = Base.get().getString(R.string.distribution_channel)
        }

        compositeDisposable.add(
            dataManager.registerNotificationId(body)
                .observeOn(schedulerProvider.io())
                .subscribeWith(
                    object :
                        DisposableObserver<Response<ResponseBody>>() {
                        override fun onNext(response: Response<ResponseBody>) {
                            // A 400 response is handled as a rejected token. A fresh Firebase
                            // token is fetched, saved and registered again while registerAttempts
                            // is below 3. The logging below still runs for the 400 response.
                            if (response.code() == 400 && registerAttempts < 3) {
                                FirebaseMessaging.getInstance().token
                                    .addOnSuccessListener {
                                        dataManager.saveNotificationId(it)
                                        registerNotificationId(it)
                                        registerAttempts++
                                    }
                            }
                            if (response.isSuccessful && response.code() == 200)
                                Logger.debug("BasePresenter notification id register")
                            else
                                Logger.error("BasePresenter notification register failed")
                        }

                        override fun onError(e: Throwable) {
                            e.printStackTrace()
                        }

                        override fun onComplete() {
                            Logger.debug("BasePresenter notification id register complete")
                        }
                    })
        )
    }

    /**
     * The stored token is used if there is one. Otherwise Firebase is asked for one, which is
     * saved before it is registered. Any exception is dropped so startup goes on.
     */
    private fun registerPendingNotification() {
        try {
            val token = dataManager.getNotificationId()
            if (token != null) registerNotificationId(token)
            else {
                FirebaseMessaging.getInstance().token.addOnSuccessListener {
                    dataManager.saveNotificationId(it)
                    registerNotificationId(it)
                }
            }
        } catch (e: Exception) {
            // Ignored
        }
    }

    private fun startTimer() {
        countDownTimer = object : CountDownTimer(timerDuration, tickInterval) {
            // The init block runs while the timer is being built, so onTimerStart fires before
            // start() is called.
            init {
                onTimerStart?.invoke()
            }

            override fun onFinish() {
                timerReady = true
                onTimerFinish?.invoke()
            }

            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates. For example, 95,400 ms left gives sec 95, m 1 and s
                // 35, which are formatted into elapsed_time. The first tick, just under 120,000,
                // shows 1 and 59.
                val sec = (millisUntilFinished / 1000).toInt()
                val s = sec % 60
                val m = sec / 60
                onTimerTick?.invoke(getString(R.string.elapsed_time, m, s))
            }

        }.start()
    }

    /**
     * Coil calls this to build its shared loader. The memory cache is capped at 25% of the app's
     * available memory, and the disk cache at 2% of disk space in cacheDir/image_cache.
     */
    override fun newImageLoader(): ImageLoader =
        ImageLoader.Builder(this)
            .memoryCache {
                MemoryCache.Builder(this)
                    .maxSizePercent(0.25)
                    .build()
            }
            .diskCache {
                DiskCache.Builder()
                    .directory(cacheDir.resolve("image_cache"))
                    .maxSizePercent(0.02)
                    .build()
            }.build()

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // This runs before onCreate, so classes in secondary dex files can load during startup.
        MultiDex.install(this)
    }

    @Inject
    lateinit var compositeDisposable: CompositeDisposable
    var notificationToken: String? = null

    @Inject
    lateinit var schedulerProvider: SchedulerProvider
    @Inject
    lateinit var dataManager: DataManager

    /**
     * This is set when an activity starts and never cleared, so it can point to an activity that
     * has been stopped.
     */
    var currentActivity: Activity? = null
        private set

    /** Whether a login is under way; storing a login mode clears it. */
    private var inLoginMode = false

    fun setInLoginMode(inLoginMode: Boolean) {
        this.inLoginMode = inLoginMode
    }

    /**
     * Each key appears at most once, because putMarkup removes the old pair before adding the new
     * one.
     */
    private val markupGroups = mutableListOf<Pair<String, ArrayList<Markup.MarkupItem>>>()
    private val elementGroups = mutableListOf<Pair<String, ArrayList<Element>>>()
    val keys = mutableListOf<String>()

    companion object {

        @Volatile
        var mainHandler: Handler? = null
            private set

        @JvmField
        var appMarket = ""
        @JvmField
        var appVersion = ""

        var instance: Base? = null
            private set

        // The instance is set in init, but applicationContext is only valid after
        // attachBaseContext. If called before construction, the !! throws.
        fun get(): Context = instance!!.applicationContext
    }

    init {
        instance = this
    }

    override fun onActivityPaused(activity: Activity) {
        // AdTrace is told about every pause and resume, so its session follows the foreground
        // activity.
        AdTrace.onPause()
        Logger.debug("Lifecycle: " + activity.javaClass.simpleName + " Paused ")
    }

    override fun onActivityResumed(activity: Activity) {
        AdTrace.onResume()
        Logger.debug("Lifecycle: " + activity.javaClass.simpleName + " Resumed ")
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
        try {
            // For the image picker and crop screens, this walks all descendants of the first child
            // of the content root. The TextView whose text equals use_default_profile_picture gets
            // full-width Toolbar layout params and centered RTL layout. Every TextView, including
            // that one, gets the regular font.
            if (activity is ImagePickerActivity || activity is UCropActivity) {
                val root = activity.findViewById<View>(android.R.id.content) as? ViewGroup
                val firstChild = root?.getChildAt(0)
                firstChild?.let {
                    ViewUtils.getDescendants(it)?.forEach { view ->
                        if (view is TextView && view.text == applicationContext.getString(
                                R.string.use_default_profile_picture
                            )
                        ) {
                            (view as TextView).typeface = FontUtils.regular(applicationContext)
                            view.layoutParams = Toolbar.LayoutParams(
                                LayoutSizes.matchParent(),
                                LayoutSizes.wrapContent()
                            )
                            view.gravity = Gravity.CENTER
                            view.layoutDirection = View.LAYOUT_DIRECTION_RTL
                            view.textAlignment = View.TEXT_ALIGNMENT_CENTER
                        }
                        if (view is TextView)
                            (view as TextView).typeface = FontUtils.regular(applicationContext)
                    }
                }
            }
        } catch (e: Exception) {
            // Ignored
        }
        Logger.debug("Lifecycle: " + activity.javaClass.simpleName + " Started ")
        try {
            // This is the second path of the handshake hand-off. It passes null if no response has
            // arrived yet.
            when (val context = activity) {
                is MainActivity -> {
                    context.presenter.setVersionCheckResponse(profileResult)
                }
            }
        } catch (exception: Exception) {
        }
    }

    override fun onCreate() {
        super.onCreate()
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        // Firebase must be initialised before registerPendingNotification, which calls
        // FirebaseMessaging.
        FirebaseApp.initializeApp(this)
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        Logger.init()
        mainHandler = Handler(applicationContext.mainLooper)
        Logger.debug("Base: current density is ${getString(R.string.base_density)}")
        loadMarkup()
        // Registering here means onActivityStarted sees every activity that starts after process
        // creation.
        registerActivityLifecycleCallbacks(this)
        registerPendingNotification()

        val extras = Bundle().apply {
            putString("appMarket", "myket")
            putString("appVersion", "5.3.1")
        }

        // After a logout, initServices runs again: it fetches profits anew and calls
        // AdTrace.onCreate with a fresh config.
        dataManager.logoutListener = {
            initServices()
        }

        initServices()

        // The real key is not in the source: a placeholder of the form the library accepts (a UUID).
        YandexMetrica.activate(applicationContext,
            YandexMetricaConfig.newConfigBuilder("00000000-0000-0000-0000-000000000000").build()
        )
        YandexMetrica.enableActivityAutoTracking(this)
        YandexMetrica.setLocationTracking(true)

        YandexMetrica.setStatisticsSending(this, true)

        // The Metrica profile ID is set only when a stored user with an id exists.
        dataManager.getUser()?.id?.let {
            YandexMetrica.setUserProfileID(
                it
            )
        }

    }
    override fun onTerminate() {
        // The profits coroutine runs in GlobalScope, so it is not tied to any lifecycle and is
        // cancelled here.
        profitsJob?.cancel()
        super.onTerminate()
    }

    // markup
    fun putMarkup(markupKey: String, markupItems: ArrayList<Markup.MarkupItem>) {
        markupGroups.firstOrNull { it.first == markupKey }?.let {
            markupGroups.remove(it)
        }
        markupGroups.add(Pair(markupKey, markupItems))
    }

    /**
     * Returns null when no pair has the key.
     */
    fun getMarkupItems(markupKey: String): ArrayList<Markup.MarkupItem>? {
        return markupGroups.firstOrNull { it.first == markupKey }?.second
    }

    private fun initServices() {
        // profitsLoading is set before the request and cleared when the request finishes. While a
        // request is in flight, every later call returns here, and that includes the tracker setup
        // below.
        if (profitsLoading) return
        if (dataManager.isServerMode())
        {
            profitsLoading = true
            // Any earlier job is cancelled before a new one is started, so only one job is held in
            // profitsJob.
            profitsJob?.cancel()
            profitsJob = GlobalScope.launch(Dispatchers.IO) {
                val result = safeApiCall(errorHandler = null) {
                    dataManager.fetchGeneralProfits()
                }

                when (result) {
                    is Result.Success -> {
                        // The profits are saved only when the success payload has a non-null
                        // generalProfits. The flag is cleared on every result type, so later calls
                        // can fetch again.
                        result.result
                            ?.data
                            ?.generalProfits
                            ?.let {
                                Logger.debug("base profits ==> $it")
                                dataManager.saveGeneralProfits(it)
                            }
                        profitsLoading = false
                    }

                    else -> {
                        profitsLoading = false
                    }
                }
            }
        }

        // Release builds report to the production environment, and all other build types report to
        // sandbox.
        val environment = if (BuildConfig.BUILD_TYPE == "release")
            "production"
        else
            "sandbox"

        val config = AdTraceConfig(this, "YOUR_ADTRACE_APP_TOKEN", environment, true)
        config.setLogLevel(LogLevel.VERBOSE)
        // Tracking starts after a delay of 5.5 seconds and continues to send while the app is in
        // the background. Logging is verbose.
        config.setDelayStart(5.5)
        config.setSendInBackground(true)
        config.setOnDeeplinkResponseListener { true }

        if ("myket" == "bazaar") {
            config.setAppSecret(2L, 0L, 0L, 0L, 0L)
        } else if ("myket" == "play") {
            config.setAppSecret(3L, 0L, 0L, 0L, 0L)

        } else if ("myket" == "myket") {
            config.setAppSecret(4L, 0L, 0L, 0L, 0L)

        } else if ("myket" == "charkhoneh") {
            config.setAppSecret(5L, 0L, 0L, 0L, 0L)
        }

        // This runs on every initServices call that gets past the profitsLoading check, including
        // each one triggered by a logout.
        AdTrace.onCreate(config)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        Logger.debug("Lifecycle: " + activity.javaClass.simpleName + " Created ")

    }

    override fun onActivityDestroyed(activity: Activity) {
        Logger.debug("Lifecycle: " + activity.javaClass.simpleName + " Destroyed ")
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        Logger.debug("Lifecycle: " + activity.javaClass.simpleName + " SaveInstanceState ")
    }

    override fun onActivityStopped(activity: Activity) {
        Logger.debug("Lifecycle: " + activity.javaClass.simpleName + " Stopped ")
    }
}
