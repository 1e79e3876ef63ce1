/*
 * Turns a list of dp radii into a rounded-rectangle outline, converting the radius to pixels once
 * at construction. With one to three values the first one rounds every corner. With four, init
 * picks one named corner, and getOutline pushes the rectangle past the view's edges on the other
 * sides so that only that corner's rounding stays inside the view.
 */
package uts.sdk.modules.uqstRadiusView

import android.content.Context
import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

import io.dcloud.uts.UTSArray
import io.dcloud.uts.compareTo
import io.dcloud.uts.minus
import io.dcloud.uts.plus

class CircleOutlineProvider: ViewOutlineProvider {
	var context: Context? = null
	var radiusSide = ""
	var radiusVal = UTSArray<Number>()
	var radius:Number = 0
	var dpval:Number = 0

	constructor(ct:Context?,radiusVal:UTSArray<Number>?, dpval:Number?):super() {
		if(radiusVal !== null) {
			this.radiusVal = radiusVal
		} 
		if(dpval !== null) {
			this.dpval = dpval
		} 

		context = ct 
		init()
	}

	fun init() {
		// Zero or more than four values leave radius at 0 and radiusSide empty, which gives a
		// plain rectangle. context must be non-null for dp2px.
		if (radiusVal.length == 1 || radiusVal.length == 2 || radiusVal.length == 3) {//统一
			radius = dp2px(context!!,radiusVal[0])
		} else if(radiusVal.length == 4){//指定圆角
			var r : Number = 0 
			// Later positive entries overwrite earlier ones, so [4, 0, 6, 0] picks bottm_left with
			// radius 6.
			if(radiusVal[0] > 0){
				radiusSide = "top_left"
				r = radiusVal[0]
			}
			if(radiusVal[1] > 0){
				radiusSide = "top_right"
				r = radiusVal[1]
			}
			if(radiusVal[2] > 0){
				radiusSide = "bottm_left"
				r = radiusVal[2]
			}
			if(radiusVal[3] > 0){
				radiusSide = "bottm_right"
				r = radiusVal[3]
			}
			radius = dp2px(context!!, r)
		}
	}

	override fun getOutline(view: View, outline: Outline) {
		var right: Number = view.width 
		var bottom: Number = view.height 
		// Before layout the size is zero, and the outline is left as it is.
		if (right != 0 && bottom != 0) {
			var left: Number = 0
			var top: Number = 0
			if (radiusSide == "left") {
				right = right + radius
			} else if (radiusSide == "top") {
				bottom = bottom + radius
			} else if (radiusSide == "top_left") {
				// Example: a 100×50 view with radius 10 gets the rect 0,0,110,60, so only its
				// top-left corner is rounded within the view.
				bottom = bottom + radius
				right = right + radius
			} else if (radiusSide == "top_right") {
				bottom = bottom + radius
				left = left - radius
			} else if (radiusSide == "right") {
				left = left - radius
			} else if (radiusSide == "bottm") {
				top = top - radius
			} else if (radiusSide == "bottm_left") {
				top = top - radius
				right = right + radius
			} else if (radiusSide == "bottm_right") {
				top = top - radius
				left = left - radius
			}
			outline.setRoundRect(
				left.toInt(),
				top.toInt(),
				right.toInt(),
				bottom.toInt(),
				radius.toFloat(),
			)
		}
	}
}
