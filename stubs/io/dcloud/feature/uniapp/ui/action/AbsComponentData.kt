// Stand-in for the uni-app runtime's component data type.
package io.dcloud.feature.uniapp.ui.action

open class AbsComponentData<T>
