/*
 * Exercises the Firebase messaging service's two entry points while the shop user is logged in. A
 * new token is saved in the push preference and registered on the backend together with the user's
 * id. A data message with an alert and a payload link becomes a notification. Tapping it goes
 * through the splash and main screens to the news viewer named by the link.
 */
package com.cylatra.easyapp.android.home

import android.Manifest
import android.app.NotificationManager
import com.cylatra.easyapp.android.AppHost
import com.cylatra.easyapp.android.db.hawk.PushNotificationPreference
import com.cylatra.easyapp.android.auth.AuthKit.app
import com.cylatra.easyapp.android.auth.AuthKit.get
import com.cylatra.easyapp.android.auth.AuthKit.follow
import com.cylatra.easyapp.android.auth.AuthKit.nextIs
import com.cylatra.easyapp.android.home.HomeSession.logIn
import com.cylatra.easyapp.android.pns.fcm.EasyAppFirebaseMessagingService
import com.cylatra.easyapp.android.ui.main.MainActivity
import com.cylatra.easyapp.android.ui.news.content.NewsContentActivity
import com.cylatra.easyapp.android.ui.news.content.NewsPdfContentActivity
import com.cylatra.easyapp.android.ui.splashScreen.SplashScreenActivity
import com.cylatra.easyapp.android.vo.rest.news.CommunicationNews
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushTest {

    @Before
    fun setUp() {
        AppHost.start()
        logIn("shop01", "Shop#2024")
    }

    @After
    fun tearDown() = AppHost.stop()

    /**
     * A fresh service comes from Robolectric's service controller on each call. create() runs
     * onCreate, so the service is set up before its callbacks are invoked directly.
     */
    private fun service() = Robolectric.buildService(EasyAppFirebaseMessagingService::class.java).create().get()

    @Test
    fun aNewTokenIsStoredAndRegisteredForTheUser() {
        // The token is saved locally at once and is asserted with no wait. The backend
        // registration arrives later, hence the wait that follows.
        service().onNewToken("fcm-token-2")

        assertEquals("fcm-token-2", get<PushNotificationPreference>().getToken())
        AppHost.waitUntil { AppHost.backend.store.subscribers.isNotEmpty() }
        // single() also fails if the token was registered more than once.
        val subscriber = AppHost.backend.store.subscribers.single()
        assertEquals(listOf("fcm-token-2", "shop01"), listOf(subscriber.get("deviceToken").asString, subscriber.get("userId").asString))
    }

    @Test
    fun aNewsMessageIsNotifiedAndItsTapOpensTheNewsThroughTheStart() {
        // alert becomes the notification's text. The payload's contentDetail.linkUrl names the
        // news item to open, here N0002.
        service().onMessageReceived(RemoteMessage.Builder("easyapp@fcm").setData(mapOf(
            "alert" to "คู่มือการแสดงตนฉบับใหม่",
            "payload" to """{"contentDetail":{"linkUrl":"neweasyapp://News?id=N0002"}}""")).build())

        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("คู่มือการแสดงตนฉบับใหม่", shadowOf(notification).contentText)
        // savedIntent is the intent inside the notification's PendingIntent. It targets the splash
        // screen rather than the viewer, so the tap passes through app start.
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(SplashScreenActivity::class.java.name, tap.component?.className)

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        follow(tap)
        follow(nextIs(MainActivity::class.java))
        // The viewer intent carries the news item as a parcelable under EXTRA_NEWS_CONTENT. Its id
        // must match the one in the pushed link.
        val viewer = nextIs(NewsPdfContentActivity::class.java)
        assertEquals("N0002", viewer.getParcelableExtra<CommunicationNews>(NewsContentActivity.EXTRA_NEWS_CONTENT)?.id)
    }
}
