/*
 * Holds a color and an optional callback and, when run, passes both to setColor, which sets the
 * navigation bar color.
 */
package uts.sdk.modules.uqstBarColor

/**
 * 内部逻辑<br>
 * 在 UI 线程中设置底部导航栏颜色，完成后执行回调
 */
open class SetNavUIRunnable(color: Number, success: (() -> Unit)?) : Runnable {
    var color: Number
    var callback: (() -> Unit)? = null

    init {
        this.color = color
        if (success != null) {
            this.callback = success
        }
    }

    override fun run() {
        setColor(this.color, this.callback)
    }
}
