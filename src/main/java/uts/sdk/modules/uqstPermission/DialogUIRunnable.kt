/*
 * A Runnable that shows an AlertDialog on the current uni activity, with an optional title and the
 * message placed at the top of the screen. It keeps the dialog so dismiss can close it later, so
 * run must execute first.
 */
package uts.sdk.modules.uqstPermission

import android.app.AlertDialog
import android.view.Gravity
import io.dcloud.uts.UTSAndroid

/**
 * 通用弹窗
 */
class DialogUIRunnable (
    message :String,
    title:String ?= null
) : java.lang.Runnable {
    var dialog : AlertDialog  ? = null
    var title : String ? = null
    var message : String = ""

    init {
        if (title != null) {
            this.title = title
        }
        this.message = message
    }


    override fun run() {
        val curAc = UTSAndroid.getUniActivity()
        val builder = AlertDialog.Builder(curAc)
        if (title != null) {
            builder.setTitle(this.title)
        }
        builder.setMessage(this.message)  //提示信息
        this.dialog = builder.create()
        // The window is taken before show, and its gravity is set after the dialog is shown.
        val dialogWindow = this.dialog!!.getWindow()
        this.dialog!!.show()
        dialogWindow!!.setGravity(Gravity.TOP)
    }

    fun dismiss() {
        // Throws if run has not yet created the dialog.
        this.dialog!!.dismiss()
    }
}
