package uts.sdk.modules

import android.app.Activity
import android.content.Context
import android.media.AudioManager
import android.media.RingtoneManager
import io.dcloud.feature.uniapp.UniSDKInstance
import io.dcloud.feature.uniapp.ui.action.AbsComponentData
import io.dcloud.feature.uniapp.ui.component.AbsVContainer
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSArray
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import uts.sdk.modules.uqstRadiusView.UqstRadiusViewComponent

/** The uni-app host's part: it opens the page's activity and hands it to the runtime. */
fun openUniActivity(): Activity {
    val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    UTSAndroid.setUniActivity(activity)
    return activity
}

/** Tells Robolectric's media player of the default notification sound and makes the ring audible. */
fun tellNotificationSound(context: Context) {
    val uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, uri), ShadowMediaPlayer.MediaInfo(500, 0))
    (context.getSystemService(Context.AUDIO_SERVICE) as AudioManager).setStreamVolume(AudioManager.STREAM_RING, 5, 0)
}

/** Mounts the component as the host does: NVLoad gives $el, $init, props, layout, NVLayouted. */
fun mountRadiusView(activity: Activity, radiusVal: List<Any>, dpval: Number): UqstRadiusViewComponent {
    val component = UqstRadiusViewComponent(UniSDKInstance(activity), AbsVContainer<Any>(), AbsComponentData<Any>())
    val view = component.NVLoad()
    component.`$el` = view
    component.`$init`()
    component.componentSetRadiusVal(UTSArray<Any>().apply { addAll(radiusVal) })
    component.componentSetDpval(dpval)
    activity.setContentView(view)
    view.layout(0, 0, 300, 200)
    component.NVLayouted()
    return component
}
