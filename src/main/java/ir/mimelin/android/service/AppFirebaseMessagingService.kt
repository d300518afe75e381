/*
 * Receives Firebase Cloud Messaging messages and push tokens. For a message whose data map has a
 * title and a body, a notification is built when the message also carries a notification payload.
 * Its tap target comes from the JSON in the data key "data", parsed into FireBaseData. After that,
 * the current activity is refreshed. A new token is always saved through DataManager and given to
 * AdTrace. It is sent to the server only when the notification-registered flag is set, and a
 * per-call CompositeDisposable is disposed by NotificationIdCallback when the request completes.
 */
package ir.mimelin.android.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import androidx.core.graphics.drawable.toBitmap
import app.view.ext.SchedulerProvider
import app.view.ext.Logger.debug
import app.view.ext.Logger.error
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import database.DataManager
import io.adtrace.sdk.AdTrace
import ir.mimelin.android.Base
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.service.FireBaseData
import ir.mimelin.android.ui.base.view.BaseActivity
import ir.mimelin.android.ui.main.view.MainActivity
import coil.executeBlocking
import okhttp3.ResponseBody
import retrofit2.Response
import coil.request.ImageRequest
import java.net.HttpURLConnection
import java.util.HashMap
import javax.inject.Inject
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.observers.DisposableObserver
import coil.Coil

@AndroidEntryPoint
class AppFirebaseMessagingService : Hilt_AppFirebaseMessagingService() {

    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var dataManager: DataManager

    /**
     * Holds the intent for the most recent notification, and showNotification reassigns it before
     * every use.
     */
    lateinit var intent: Intent

    fun showNotification(remoteMessage: RemoteMessage) {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        // Only the data key "data" carries the JSON; without it no custom target is built.
        val jsonData = remoteMessage.data["data"] != null
        val data = if (jsonData) gson.fromJson(
            remoteMessage.data["data"],
            FireBaseData::class.java
        ) else null

        val dbIntent: Intent? = data?.let { data ->
            val intent1: Intent
            // A non-empty intent string becomes a VIEW intent on that URI plus extras; an empty
            // one opens MainActivity.
            if (data.intent.isNotEmpty()) {
                intent1 = Intent(Intent.ACTION_VIEW)
                intent1.data = Uri.parse(data.intent)

                // Extras are added as ints, then strings, then longs; a key present in more than
                // one map keeps the last value put.
                for (i in data.intParams) {
                    intent1.putExtra(i.key, i.value)
                }

                for (s in data.stringParams) {
                    intent1.putExtra(s.key, s.value)
                }

                for (l in data.longParams) {
                    intent1.putExtra(l.key, l.value)
                }
            } else {
                intent1 = Intent(this, MainActivity::class.java)
            }
            intent1
        }

        if (dbIntent != null) {
            intent = dbIntent
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        } else {
            intent = Intent()
        }

        // Building with the parent stack puts the target's declared parent activities under it, so
        // Back moves through them.
        val stackBuilder = TaskStackBuilder.create(applicationContext)
        stackBuilder.addNextIntentWithParentStack(intent)

        // With request code 0 and FLAG_UPDATE_CURRENT, each new notification updates the extras of
        // the same pending intent instead of creating another.
        val resultPendingIntent =
            stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        // A message without a channel id uses "fcmDefaultChannel", and the O+ block below creates
        // whichever channel is chosen.
        val channel = remoteMessage.notification?.channelId ?: "fcmDefaultChannel"
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val mBuilder = NotificationCompat.Builder(this, channel)
            .setSmallIcon(R.drawable.ic_notif) // notification icon
            .setContentTitle(remoteMessage.notification?.title) // title for notification
            .setContentText(remoteMessage.notification?.body) // message for notification
            .setAutoCancel(true) // clear notification after click
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setSound(defaultSoundUri)
            .setContentIntent(resultPendingIntent)

        // Coil loads the image blocking on the calling thread; if the load yields no drawable,
        // bigPicture receives null.
        if (remoteMessage.notification?.imageUrl != null) {
            val request = ImageRequest.Builder(this)
                .data(remoteMessage.notification?.imageUrl)
                .build()
            val bigPictureStyle = NotificationCompat.BigPictureStyle()
            val drawable = Coil.imageLoader(this).executeBlocking(request).drawable
            mBuilder.setStyle(bigPictureStyle.bigPicture(drawable?.toBitmap()))
        }

        val mNotificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Notification channels exist only from Android O; creating one with an id that already
        // exists does not duplicate it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotificationManager.createNotificationChannel(
                NotificationChannel(
                    channel,
                    "ChannelFirebase",
                    NotificationManager.IMPORTANCE_HIGH
                )
            )
        }
        // Id 0 means each new notification replaces the one shown before.
        mNotificationManager.notify(0, mBuilder.build())
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        debug("fcm ${remoteMessage.notification?.body}")

        // Title and body are checked in the data map, while the notification is shown only if a
        // notification payload is also present. The activity refresh below runs either way.
        if (remoteMessage.data["title"] != null && remoteMessage.data["body"] != null) {
            remoteMessage.notification?.let {
                showNotification(remoteMessage)
            }
            try {
                // Any exception here, such as a failed cast of the application object, is
                // swallowed, so a message never fails because of the refresh.
                val activity = (Base.get() as Base).currentActivity

                // MainActivity is tested first, so a MainActivity never reaches the BaseActivity
                // branch.
                when (activity) {
                    is MainActivity -> {
                        activity.refreshUserInfo()
                    }
                    is BaseActivity -> {
                        activity.pendingRequest?.clearState()
                    }
                    else -> {
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    override fun onNewToken(token: String) {
        debug("FCM Token: $token")
        registerNotificationId(token)

        AdTrace.setPushToken(token, this)
    }

    /**
     * The token is stored even when the server call is skipped, so it is available once
     * registration is enabled later.
     */
    fun registerNotificationId(token: String) {
        dataManager.saveNotificationId(token)

        if (!dataManager.isNotificationRegistered) return

        val uniqueId = dataManager.getUniqueId()
        val channelInfo = HashMap<String, String>()
        channelInfo["notificationId"] = token
        channelInfo["provider"] = "firebase"
        channelInfo["bundleId"] = "ir.mimelin.android"
        channelInfo["uniqueId"] = uniqueId
        channelInfo["distributionChannel"] =
            Base.get().getString(R.string.distribution_channel)
        // Each call gets its own container, which NotificationIdCallback disposes on completion.
        val compositeDisposable = CompositeDisposable()
        compositeDisposable.add(
            dataManager
                .registerNotificationId(channelInfo)
                .observeOn(SchedulerProvider().io())
                .subscribeWith(NotificationIdCallback(compositeDisposable))
        )
    }

    /**
     * Only an HTTP 200 response counts as success; for example, a 201 is logged as a failure.
     * onError only prints the trace and does not dispose the container.
     */
    class NotificationIdCallback(
        private val compositeDisposable: CompositeDisposable,
    ) : DisposableObserver<Response<ResponseBody>>() {

        override fun onNext(response: Response<ResponseBody>) {
            if (response.isSuccessful && response.code() == HttpURLConnection.HTTP_OK) {
                debug("BasePresenter notification id register")
            } else {
                error("BasePresenter notification register failed")
            }
        }

        override fun onError(e: Throwable) {
            e.printStackTrace()
        }

        override fun onComplete() {
            debug("BasePresenter notification id register complete")
            compositeDisposable.dispose()
        }
    }

    override fun onCreate() {
        super.onCreate()
    }
}
