/*
 * Defines what a dialog builder is configured with: a listener for its two bottom buttons, two
 * holders of optional text, colour, background, rounding and border colour for those buttons, and
 * a touch listener that gives a pressed button visual feedback.
 */
package uts.sdk.modules.uqstDialog

import android.view.MotionEvent
import android.view.View
import android.widget.Button

interface OnClickBottomListener {
    fun onPositiveClick()

    fun onNegtiveClick()
}

/**
 * Every field is nullable and defaults to null, so a caller sets only what it needs;
 * CommonDialogTest shows that empty text falls back to a default label.
 */
open class PositiveBnParType(
    open var confirmText: String? = null,
    open var confirmColor: String? = null,
    open var confirmBg: String? = null,
    open var confirmRounded: Number? = null,
    open var confirmBorderColor: String? = null
)

open class NegtiveBnParType(
    open var cancelText: String? = null,
    open var cancelColor: String? = null,
    open var cancelBg: String? = null,
    open var cancelRounded: Number? = null,
    open var cancelBorderColor: String? = null
)

/**
 * Dims the button while a finger is down and restores it after; returns false so the click
 * still goes through.
 */
open class bntOnTouchListener(open var button: Button?) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> button?.alpha = 0.6f
            // CANCEL also restores full alpha, so a gesture that a parent takes over does not
            // leave the button dimmed.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> button?.alpha = 1f
        }
        return false
    }
}
