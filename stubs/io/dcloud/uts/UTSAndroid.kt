// Stand-in for the uni-app runtime (io.dcloud.uts.UTSAndroid): the host hands in its activity.
package io.dcloud.uts

import android.app.Activity
import android.content.Context
import java.io.File

object UTSAndroid {
    private var uniActivity: Activity? = null

    /** Called by the host with the activity that the uni-app page runs in. */
    fun setUniActivity(activity: Activity?) {
        uniActivity = activity
    }

    fun getUniActivity(): Activity? = uniActivity

    fun getAppContext(): Context? = uniActivity?.applicationContext

    fun getAppName(): String {
        val context = getAppContext()!!
        return context.applicationInfo.loadLabel(context.packageManager).toString()
    }

    fun getAppId(): String = getAppContext()!!.packageName

    /** An absolute path stays; a relative one resolves under the app's files folder. */
    fun getResourcePath(path: String): String {
        val file = File(path)
        return if (file.isAbsolute) path else File(getAppContext()!!.filesDir, path).absolutePath
    }
}
