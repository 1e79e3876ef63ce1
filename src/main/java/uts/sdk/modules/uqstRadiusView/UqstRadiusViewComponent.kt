/*
 * Connects the radiusVal and dpval props to an rLinearLayout. Each prop setter stores the value
 * and dispatches it to a watcher, and the watchers call setViewRadius only when a relevant value
 * changed. setViewRadius also runs after every layout pass. It copies radiusVal into a numeric
 * array through a JSON round trip, then hands dpval and the radii to the view, which installs a
 * fresh outline provider.
 */
package uts.sdk.modules.uqstRadiusView

import com.taobao.weex.annotation.JSMethod
import com.taobao.weex.ui.component.WXComponentProp

import io.dcloud.feature.uniapp.UniSDKInstance
import io.dcloud.feature.uniapp.ui.action.AbsComponentData
import io.dcloud.feature.uniapp.ui.component.AbsVContainer
import io.dcloud.uts.JSON
import io.dcloud.uts.UTSArray
import io.dcloud.uts.compareTo
import io.dcloud.uts.component.UTSContainer

class UqstRadiusViewComponent : UTSContainer<rLinearLayout> {
    var radiusVal:UTSArray<Any> = UTSArray<Any>()
    var dpval: Number = 0
    constructor(instance: UniSDKInstance, parent: AbsVContainer<*>, componentData: AbsComponentData<*>)
        : super(instance, parent, componentData)

    var newDpval:Number = 0
    var newRadiusVal:Number = 0

    override fun NVLoad(): rLinearLayout {
        return rLinearLayout(this.`$androidContext`!!)
    }

    override fun NVLayouted() {
        this.setViewRadius()
    }

    @JSMethod(uiThread = false)
    fun setViewRadius() {
        val radOrigin: UTSArray<Number> = 
                JSON.parse<UTSArray<Number>>(JSON.stringify(this.radiusVal))!!
        // An empty list sets no outline. setDpval comes before setRadius because the provider
        // reads the stored dp value when it is built.
        if (radOrigin.length > 0) {
            this.`$el`?.setDpval(this.dpval)
            this.`$el`?.setRadius(radOrigin)
        }
    }
    override fun `$init`() {
        this.`$watch`("radiusVal") { newRadius: UTSArray<Number> ->
          if(newRadius.length > 0){
			var r : Number = 0
			// the last non-negative value wins
			for (item in newRadius) {
				if(item >=0){
					r = item
				}
			}
			// Only that single value is compared, so going from [4, 8] to [2, 8] gives 8 both
			// times and this watcher does not call setViewRadius.
			if(r != this.newRadiusVal){
				this.newRadiusVal = r
				
				this.setViewRadius()
			}
		}
        }
        this.`$watch`("dpval") { dp: Number ->
		   if(dp > 0){
			if(dp != this.newDpval){
				this.newDpval = dp
				this.setViewRadius()
			}
		   } 
        }
    }
   @WXComponentProp(name="radiusVal") fun componentSetRadiusVal(value: UTSArray<Any>) : Unit {
this.radiusVal = value
this.`$componentWatchDispatch`("radiusVal", value)
}
@WXComponentProp(name="dpval") fun componentSetDpval(value: Number) : Unit {
this.dpval = value
this.`$componentWatchDispatch`("dpval", value)
}

}
