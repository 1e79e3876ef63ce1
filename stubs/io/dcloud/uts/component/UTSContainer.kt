// Stand-in for the uni-app runtime's container component base (io.dcloud.uts.component.UTSContainer).
package io.dcloud.uts.component

import android.content.Context
import android.view.View
import io.dcloud.feature.uniapp.UniSDKInstance
import io.dcloud.feature.uniapp.ui.action.AbsComponentData
import io.dcloud.feature.uniapp.ui.component.AbsVContainer

abstract class UTSContainer<T : View>(
    instance: UniSDKInstance,
    parent: AbsVContainer<*>,
    componentData: AbsComponentData<*>
) {
    val `$androidContext`: Context? = instance.context

    /** The view that NVLoad made; the host sets it when it mounts the component. */
    var `$el`: T? = null

    private val watchers = HashMap<String, MutableList<(Any?) -> Unit>>()

    abstract fun NVLoad(): T

    open fun NVLayouted() {}

    open fun `$init`() {}

    @Suppress("UNCHECKED_CAST")
    fun <V> `$watch`(name: String, callback: (V) -> Unit) {
        watchers.getOrPut(name) { ArrayList() }.add(callback as (Any?) -> Unit)
    }

    fun `$componentWatchDispatch`(name: String, value: Any?) {
        watchers[name]?.forEach { it(value) }
    }
}
