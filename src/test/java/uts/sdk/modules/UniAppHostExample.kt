/*
 * Runs the bar colour, notification, permission dialog, custom dialog and rounded view modules in
 * turn against one Robolectric activity, printing what each produced instead of asserting. The
 * activity is opened and registered with UTSAndroid before any module call. The notification sound
 * is registered before a notification is posted. A tap is simulated by creating MessageActivity
 * from the notification's own content intent.
 */
package uts.sdk.modules

import android.app.NotificationManager
import android.content.Context
import android.graphics.Outline
import android.widget.Button
import io.dcloud.uni_modules.uqst_dialog.R
import io.dcloud.uts.UTSCallback
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import uts.sdk.modules.uqstBarColor.setNavigationBarColorByJs
import uts.sdk.modules.uqstDialog.CommonDialog
import uts.sdk.modules.uqstDialog.NegtiveBnParType
import uts.sdk.modules.uqstDialog.OnClickBottomListener
import uts.sdk.modules.uqstDialog.PositiveBnParType
import uts.sdk.modules.uqstNotification.InputOptionsJSONObject
import uts.sdk.modules.uqstNotification.MessageActivity
import uts.sdk.modules.uqstNotification.createNotificationByJs
import uts.sdk.modules.uqstNotification.isRunningForegroundByJs
import uts.sdk.modules.uqstNotification.listenNotificationClickByJs
import uts.sdk.modules.uqstNotification.outOptions
import uts.sdk.modules.uqstPermission.DialogUIRunnable

/**
 * The start: does the uni-app host's part under Robolectric and calls each module once, as a
 * uni-app page would. Run it with `mvn -B test -Dtest=UniAppHostExample`.
 */
@RunWith(RobolectricTestRunner::class)
class UniAppHostExample {
    @Test
    fun run() {
        val activity = openUniActivity()

        setNavigationBarColorByJs("#336699", UTSCallback {
            // The colour is read back from the window once the module calls back. The ARGB int
            // prints as hex, so #336699, fully opaque, shows as ff336699.
            println("uqstBarColor: navigation bar colour is #" + Integer.toHexString(activity.window.navigationBarColor))
        })

        // Registers the default notification sound with Robolectric's media player, so the
        // module's sound can be prepared and played.
        tellNotificationSound(activity)
        createNotificationByJs(InputOptionsJSONObject(title = "Order shipped", content = "Parcel 42 is on its way", payload = "order=42"))
        val manager = shadowOf(activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // Takes the first posted notification; this run posts only one.
        val posted = manager.allNotifications[0]
        println("uqstNotification: posted '" + shadowOf(posted).contentTitle + "' / '" + shadowOf(posted).contentText + "'")

        listenNotificationClickByJs(UTSCallback { args ->
            val options = args[0] as outOptions
            println("uqstNotification: clicked " + options.title + ", id " + options.notify_id + ", payload " + options.payload)
        })
        // Creating MessageActivity from the intent saved in the content PendingIntent simulates
        // the user tapping the notification.
        Robolectric.buildActivity(MessageActivity::class.java, shadowOf(posted.contentIntent).savedIntent).create()
        // NotificationTest expects 0 here, because the click cancels the notification.
        println("uqstNotification: notifications left after the click: " + manager.size())
        println("uqstNotification: running in the foreground: " + isRunningForegroundByJs())

        val permission = DialogUIRunnable("The camera is needed to scan codes", "Camera")
        // The test already runs on the main thread, so runOnUiThread runs the runnable inline and
        // dialog is set by the next line.
        activity.runOnUiThread(permission)
        println("uqstPermission: dialog showing: " + permission.dialog!!.isShowing)
        permission.dismiss()
        println("uqstPermission: dialog showing after dismiss: " + permission.dialog!!.isShowing)

        val dialog = CommonDialog(activity)
        dialog.setDialogTitle("Saved").setMessage("Your changes are saved.").setImageResId("succeed")
            .setPositive(PositiveBnParType(confirmText = "OK")).setNegtive(NegtiveBnParType(cancelText = "Undo"))
            .setOnClickBottomListener(object : OnClickBottomListener {
                override fun onPositiveClick() {
                    println("uqstDialog: confirm clicked")
                    // Each button closes the dialog from inside its own listener.
                    dialog.dismiss()
                }

                override fun onNegtiveClick() {
                    println("uqstDialog: cancel clicked")
                    dialog.dismiss()
                }
            })
        dialog.show()
        // performClick triggers the button's click handling directly, without touch events.
        dialog.findViewById<Button>(R.id.positive)!!.performClick()

        // Passes one corner value, 10, and dpval 2. The view is laid out at 300x200 before the
        // outline is read.
        val component = mountRadiusView(activity, listOf(10), 2)
        val outline = Outline()
        // $el is set by mountRadiusView, so the non-null assertion holds after mounting.
        component.`$el`!!.outlineProvider.getOutline(component.`$el`!!, outline)
        println("uqstRadiusView: outline radius " + outline.radius + " px, clipped: " + component.`$el`!!.clipToOutline)
    }
}
