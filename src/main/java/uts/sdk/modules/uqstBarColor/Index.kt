package uts.sdk.modules.uqstBarColor

import android.graphics.Color
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSCallback

fun setColor(color: Number, success: (() -> Unit)?) {
    UTSAndroid.getUniActivity()!!.getWindow().setNavigationBarColor(color.toInt())
    success?.invoke()
}

fun setNavigationBarColor(color: String, success: (() -> Unit)?) {
    // parseColor throws on a string it cannot parse.
    val cl: Int = Color.parseColor(color)
    // If the bar already has this color, nothing is posted and success is called at once.
    if (UTSAndroid.getUniActivity()!!.window.navigationBarColor != cl) {
        UTSAndroid.getUniActivity()!!.runOnUiThread(SetNavUIRunnable(cl, success))
    } else {
        success?.invoke()
    }
}

fun setNavigationBarColorByJs(color: String, success: UTSCallback?) {
    setNavigationBarColor(color, fun(){
        success?.invoke()
    })
}
