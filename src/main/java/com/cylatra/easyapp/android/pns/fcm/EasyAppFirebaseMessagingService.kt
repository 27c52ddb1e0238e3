/*
 * Turns each incoming FCM data message into a system notification and keeps the device token in
 * step with the server. The payload JSON is parsed, its link URL is stored as the pending URL
 * scheme target, and the notification opens the splash screen. Only one target is stored, so each
 * message overwrites the previous message's link, even if the earlier notification is still
 * unread.
 */
package com.cylatra.easyapp.android.pns.fcm

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.db.hawk.PushNotificationPreference
import com.cylatra.easyapp.android.helper.pns.TokenUploader
import com.cylatra.easyapp.android.helper.urlscheme.UrlSchemeDataStore
import com.cylatra.easyapp.android.ui.splashScreen.SplashScreenActivity
import com.cylatra.easyapp.android.vo.ui.pns.PushNotificationMessage
import org.koin.android.ext.android.inject
import kotlin.random.Random

class EasyAppFirebaseMessagingService : FirebaseMessagingService() {
    companion object {
        private const val EXTRA_ALERT = "alert"
        private const val EXTRA_PAYLOAD = "payload"
    }

    private val pushNotificationPreference: PushNotificationPreference by inject()
    private val tokenUploader: TokenUploader by inject()
    private val urlSchemeDataStore: UrlSchemeDataStore by inject()

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        sendNotification(remoteMessage)
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     */
    private fun sendNotification(remoteMessage: RemoteMessage) {

        // Both values come from the data map, so a missing key gives null instead of failing.
        val payloadString = remoteMessage.data[EXTRA_PAYLOAD]
        val alertMessageString = remoteMessage.data[EXTRA_ALERT]

        // Gson returns null for a null payload string. Malformed JSON throws here, and no
        // notification is shown.
        val payload: PushNotificationMessage? =
            Gson().fromJson(payloadString, PushNotificationMessage::class.java)

        // A payload without a link URL clears any target saved by an earlier message.
        urlSchemeDataStore.target = payload?.contentDetail?.linkUrl

        val intent = Intent(this, SplashScreenActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // A random request code gives each notification its own FLAG_ONE_SHOT PendingIntent, so
        // tapping one does not consume the others' intents.
        val pendingIntent =
            PendingIntent.getActivity(
                this,
                Random.nextInt() /* Request code */,
                intent,
                PendingIntent.FLAG_ONE_SHOT
            )


        val icon =
            BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher)

        // On Android 8.0 and later, a channel with this id must already exist, or the system drops
        // the notification.
        val channelId = "default"
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder =
            NotificationCompat.Builder(
                this,
                channelId
            )
                .setLargeIcon(icon)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(alertMessageString)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setStyle(NotificationCompat.BigTextStyle().bigText(alertMessageString))
                .setContentIntent(pendingIntent)

        val notificationManager =
            applicationContext.getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        // A random id keeps each notification separate instead of replacing the last one. A
        // repeated value would still replace the earlier notification.
        notificationManager.notify(Random.nextInt(), notificationBuilder.build())
    }

    /**
     * The new token is saved and marked as not yet sent before the upload is requested. If that
     * upload does not complete, the stored state still shows the token as unsent.
     */
    override fun onNewToken(token: String) {
        pushNotificationPreference.saveToken(token)
        pushNotificationPreference.setUpdateToServer(false)
        tokenUploader.updateToken()
    }
}
