/*
 * Tests the notification module under Robolectric. It covers posting through
 * createNotificationByJs, the channel and tag used, the intent aimed at MessageActivity, the
 * sound, the click listener reached when MessageActivity is created, and the foreground check.
 * Setup registers the activity and the sound, then records every MediaPlayer created afterwards.
 * post() returns the single active notification, so each test posts exactly once.
 */
package uts.sdk.modules.uqstNotification

import android.app.Activity
import android.app.ActivityManager
import android.app.NotificationManager
import android.content.Context
import android.media.MediaPlayer
import android.service.notification.StatusBarNotification
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import uts.sdk.modules.openUniActivity
import uts.sdk.modules.tellNotificationSound

@RunWith(RobolectricTestRunner::class)
class NotificationTest {
    private lateinit var activity: Activity
    private val players = ArrayList<MediaPlayer>()

    @Before
    fun open() {
        activity = openUniActivity()
        tellNotificationSound(activity)
        // Collects each MediaPlayer created from here on; the first test looks among them for one
        // that is playing.
        ShadowMediaPlayer.setCreateListener { player, _ -> players.add(player) }
    }

    private fun manager() = activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    private fun post(payload: String?): StatusBarNotification {
        createNotificationByJs(InputOptionsJSONObject(title = "Sale", content = "Shoes at half price", payload = payload))
        // single() throws when no notification, or more than one, is active.
        return manager().activeNotifications.single()
    }

    @Test
    fun postsATaggedNotificationOnTheAppChannelAndRings() {
        val posted = post("page=shoes")

        // The channel id, which is also the tag, is the literal "channelId" followed by the
        // package name.
        val channelId = "channelId" + activity.packageName
        assertEquals(channelId, posted.tag)
        // The id is only bounded, not fixed, so the click test compares it with the id read back
        // from the posted notification.
        assertTrue(posted.id in 1..10000)
        assertEquals(channelId, posted.notification.channelId)
        assertEquals(UTSAndroid.getAppName() + "-P", manager().getNotificationChannel(channelId).name)
        assertEquals("Sale", shadowOf(posted.notification).contentTitle)
        assertEquals("Shoes at half price", shadowOf(posted.notification).contentText)
        val intent = shadowOf(posted.notification.contentIntent).savedIntent
        assertEquals(MessageActivity::class.java.name, intent.component!!.className)
        // The extra carries the options as JSON text, so the payload is checked as a substring of
        // it.
        assertTrue(intent.getStringExtra("clicknNtice")!!.contains("\"payload\":\"page=shoes\""))
        assertTrue(players.any { it.isPlaying })
    }

    @Test
    fun aClickCancelsTheNotificationAndReachesTheLastListener() {
        // A null payload comes back to the listener as the empty string, checked at the end.
        val posted = post(null)
        val earlier = ArrayList<Any?>()
        val received = ArrayList<outOptions>()
        listenNotificationClickByJs(UTSCallback { args -> earlier.add(args[0]) })
        listenNotificationClickByJs(UTSCallback { args -> received.add(args[0] as outOptions) })

        // Creating MessageActivity with the saved intent replays the tap. After it, the
        // notification must be gone and the listener called.
        Robolectric.buildActivity(MessageActivity::class.java, shadowOf(posted.notification.contentIntent).savedIntent).create()

        assertEquals(0, shadowOf(manager()).size())
        // Only the most recently registered listener is called; the earlier one receives nothing.
        assertTrue(earlier.isEmpty())
        val options = received.single()
        assertEquals("Sale", options.title)
        assertEquals("Shoes at half price", options.content)
        assertEquals(posted.tag, options.channel_id)
        assertEquals(posted.id, options.notify_id)
        assertEquals("", options.payload)
    }

    @Test
    fun tellsWhetherTheAppRunsInTheForeground() {
        // Reads true by default. Replacing the process list with this app's process at
        // IMPORTANCE_CACHED must make it read false.
        assertTrue(isRunningForegroundByJs())
        val background = ActivityManager.RunningAppProcessInfo().apply {
            processName = activity.applicationInfo.processName
            importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED
        }
        shadowOf(activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).setProcesses(listOf(background))
        assertFalse(isRunningForegroundByJs())
    }
}
