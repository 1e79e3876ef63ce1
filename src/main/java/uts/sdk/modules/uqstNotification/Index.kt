/*
 * Posts a high-priority local notification and sends the tap back to script code through a stored
 * callback. createNotification builds an outOptions with a random id and a per-app channel id, and
 * creates the channel on Android 8.0 and later. It then serializes the options to JSON into an
 * Intent for MessageActivity. When the notification is tapped, MessageActivity parses that JSON,
 * cancels the notification and calls listenCallBack, so listenNotificationClick must run before
 * the tap. The ByJs functions adapt these calls for script callers, and isRunningForeground
 * reports whether this app's process is in the foreground.
 */
package uts.sdk.modules.uqstNotification

import android.app.ActivityManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build

import androidx.core.app.NotificationCompat

import io.dcloud.uts.JSON
import io.dcloud.uts.Math
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSCallback
import io.dcloud.uts.plus
import io.dcloud.uts.times

/**
 * Shared with MessageActivity. The default does nothing, so taps before registration are dropped,
 * and each registration replaces the previous callback.
 */
var listenCallBack: (options: outOptions) -> (Unit) = { _ -> }

fun listenNotificationClick(callBack : (options: outOptions) -> Unit) {
    listenCallBack = callBack
}

fun createNotification(param: InputOptions) {
    val appName = UTSAndroid.getAppName() + "-P"
    // All notifications from one app share this channel id, which is also the tag used when
    // posting and cancelling.
    val channelID = "channelId" + UTSAndroid.getAppId()
    // Gives an id from 1 to 10000; for example, random 0.42317 gives floor(4231.7) + 1 = 4232. Ids
    // can repeat across calls.
    val number = Math.floor(Math.random() * 10000) + 1
    val options = outOptions(title = param.title, content = param.content, notify_id = number, channel_id = channelID, payload = param.payload ?: "")
    val context = UTSAndroid.getAppContext()
    val activity = UTSAndroid.getUniActivity()
    // Throws if the app context is null.
    val notificationManager = context!!.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    val builder = NotificationCompat.Builder(context, options.channel_id)
    builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC).setAutoCancel(true).setContentTitle(options.title).setContentText(options.content).setWhen(System.currentTimeMillis()).setDefaults(NotificationCompat.DEFAULT_ALL).setSmallIcon(android.R.drawable.stat_notify_chat).setPriority(NotificationCompat.PRIORITY_HIGH)
    // Notification channels exist only from API 26; older versions rely on the builder's priority.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        var channel = NotificationChannel(options.channel_id, appName, NotificationManager.IMPORTANCE_HIGH)
        notificationManager.createNotificationChannel(channel)
        builder.setChannelId(options.channel_id)
    }
    val intent = Intent(activity, MessageActivity::class.java)
    // The key must match the one MessageActivity reads.
    intent.putExtra("clicknNtice", JSON.stringify(options))
    // Using the notify id as the request code keeps PendingIntents for different notifications
    // from replacing each other.
    builder.setContentIntent(PendingIntent.getActivity(activity, options.notify_id.toInt(), intent, PendingIntent.FLAG_IMMUTABLE))
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // The pair of tag and id posted here is what MessageActivity cancels.
        notificationManager.notify(channelID, options.notify_id.toInt(), builder.build())
    } else {
        notificationManager.notify(options.notify_id.toInt(), builder.build())
    }
    // Plays the default notification sound once, in addition to the builder's defaults.
    playNotificationRing(context)
}
fun playNotificationRing(context: Context) {
    RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)).play()
}
/**
 * Returns true only if a process at foreground importance has the same process name as this app;
 * throws if there is no current activity.
 */
fun isRunningForeground(): Boolean {
    var activity = UTSAndroid.getUniActivity()!!
    var activityManager = activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    for (appProcess in activityManager.runningAppProcesses) {
        if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
            if (appProcess.processName!!.equals(activity.getApplicationInfo().processName)) {
                return true
            }
        }
    }
    return false
}

// 适配
fun listenNotificationClickByJs(callBack: UTSCallback) {
    listenNotificationClick { res: outOptions -> callBack(res) }
}

fun createNotificationByJs(param: InputOptionsJSONObject) {
    createNotification(InputOptions(title=param.title, content=param.content, payload=param.payload))
}

fun isRunningForegroundByJs(): Boolean
{
    return isRunningForeground()
}

open class InputOptions(open var title: String, open var content: String, open var payload: String? = null)

open class InputOptionsJSONObject(open var title: String, open var content: String, open var payload: String? = null)

/**
 * These fields are written to the intent as JSON and read back by name in MessageActivity.
 */
open class outOptions(open var title: String, open var content: String, open var notify_id: Number, open var channel_id: String, open var payload: String)
