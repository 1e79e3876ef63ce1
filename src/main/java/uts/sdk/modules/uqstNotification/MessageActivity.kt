/*
 * Launched by a notification tap, this activity shows no UI. It reads the JSON options from the
 * intent, cancels the tapped notification, rebuilds an outOptions and passes it to the shared
 * click callback, then finishes at once.
 */
package uts.sdk.modules.uqstNotification

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.os.Bundle

import io.dcloud.uts.JSON
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSJSONObject

class MessageActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var intent = getIntent()
        var resultStr = intent.getStringExtra("clicknNtice")
        // Throws if the extra is absent.
        var msgData = JSON.parse<UTSJSONObject>(resultStr as String)
        if (msgData != null) {
            var context: Context? = UTSAndroid.getAppContext()
            var notificationManager: NotificationManager = context!!.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            var number = msgData["notify_id"] as Number
            var channel_id = msgData["channel_id"] as String
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                // Cancels with the same tag and id that createNotification posted with.
                notificationManager.cancel(channel_id, number.toInt())
            } else {
                notificationManager.cancel(number.toInt())
            }
            // Blanks the stored extra after it has been read.
            intent.putExtra("clicknNtice", "")
            var title = msgData["title"] as String
            var content = msgData["content"] as String
            // createNotification replaces a null payload with an empty string, so this cast finds
            // a string.
            var payload = msgData["payload"] as String
            var options = outOptions(title = title , content = content, notify_id = number, channel_id = channel_id, payload = payload)
            listenCallBack(options)
        }
        // Runs whether or not parsing produced data.
        finish()
    }
}
