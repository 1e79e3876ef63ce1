// Stand-in for the uni-app runtime (io.dcloud.uts): callbacks, JSON, Math, numbers and collections.
package io.dcloud.uts

import com.google.gson.GsonBuilder
import com.google.gson.ToNumberStrategy
import com.google.gson.reflect.TypeToken

/** A callback handed in by the page; callable with any arguments. */
open class UTSCallback(private val body: (Array<out Any?>) -> Any?) {
    operator fun invoke(vararg args: Any?): Any? = body(args)
}

open class UTSArray<T> : ArrayList<T>() {
    val length: Int
        get() = size
}

open class UTSJSONObject : LinkedHashMap<String, Any?>()

object JSON {
    private val numbers = ToNumberStrategy { reader -> number(reader.nextDouble()) }
    val gson = GsonBuilder().disableHtmlEscaping().setObjectToNumberStrategy(numbers).setNumberToNumberStrategy(numbers).create()

    fun stringify(value: Any?): String = gson.toJson(value)

    inline fun <reified T> parse(text: String): T? = gson.fromJson(text, object : TypeToken<T>() {}.type)
}

/** Numbers follow JavaScript: computed as doubles, whole results come back as Int. */
fun number(value: Double): Number =
    if (value == kotlin.math.floor(value) && kotlin.math.abs(value) <= Int.MAX_VALUE) value.toInt() else value

operator fun Number.plus(other: Number): Number = number(toDouble() + other.toDouble())

operator fun Number.minus(other: Number): Number = number(toDouble() - other.toDouble())

operator fun Number.times(other: Number): Number = number(toDouble() * other.toDouble())

operator fun Number.compareTo(other: Number): Int = toDouble().compareTo(other.toDouble())

object Math {
    fun floor(x: Number): Number = number(kotlin.math.floor(x.toDouble()))

    fun ceil(x: Number): Number = number(kotlin.math.ceil(x.toDouble()))

    fun random(): Number = kotlin.random.Random.nextDouble()
}
