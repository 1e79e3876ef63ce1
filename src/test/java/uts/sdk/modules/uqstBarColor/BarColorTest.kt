/*
 * Checks that setNavigationBarColorByJs applies each parsed colour to the window, calls back after
 * every call (including one that repeats the current colour), and throws on text that is not a
 * colour.
 */
package uts.sdk.modules.uqstBarColor

import android.graphics.Color
import io.dcloud.uts.UTSCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uts.sdk.modules.openUniActivity

@RunWith(RobolectricTestRunner::class)
class BarColorTest {
    @Test
    fun setsTheBarColourAndCallsBackEvenWhenItIsUnchanged() {
        val activity = openUniActivity()
        val calls = ArrayList<Int>()
        val callback = UTSCallback { calls.add(activity.window.navigationBarColor) }

        setNavigationBarColorByJs("#FF0000", callback)
        setNavigationBarColorByJs("#00FF00", callback)
        setNavigationBarColorByJs("#00FF00", callback)

        // The callback reads the window colour when it runs, so this list proves each colour was
        // applied before its callback.
        assertEquals(listOf(Color.RED, Color.GREEN, Color.GREEN), calls)
        assertEquals(Color.GREEN, activity.window.navigationBarColor)
        assertThrows(IllegalArgumentException::class.java) { setNavigationBarColorByJs("greenish", callback) }
    }
}
