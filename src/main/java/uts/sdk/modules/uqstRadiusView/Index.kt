package uts.sdk.modules.uqstRadiusView

import android.content.Context

import io.dcloud.uts.Math
import io.dcloud.uts.times

fun dp2px(context: Context, dpValue:Number):Number{
	val density = context.resources.displayMetrics.density
	// Rounds up, e.g. 10 dp at density 2.75 gives 27.5, then 28 px.
	return Math.ceil(dpValue * density)
}
