package uts.sdk.modules.uqstRadiusView

import android.content.Context
import android.widget.LinearLayout

import io.dcloud.uts.Math
import io.dcloud.uts.UTSArray
import io.dcloud.uts.times

fun dp2px(context: Context, dpValue:Number):Number{
	val density = context.resources.displayMetrics.density
	// Rounds up, e.g. 10 dp at density 2.75 gives 27.5, then 28 px.
	return Math.ceil(dpValue * density)
}

/**
 * The component's view: setRadius gives it a CircleOutlineProvider and clips it to that outline.
 */
open class rLinearLayout(context: Context) : LinearLayout(context) {
	private var dpValue: Number = 0

	fun setDpval(dpval: Number) {
		this.dpValue = dpval
	}

	fun setRadius(radius: UTSArray<Number>) {
		this.outlineProvider = CircleOutlineProvider(this.context, radius, this.dpValue)
		this.clipToOutline = true
	}
}
