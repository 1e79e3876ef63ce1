/*
 * Tests the rounded-corner outline that UqstRadiusViewComponent and CircleOutlineProvider give a
 * view. It covers how the number of corner values selects which corners are rounded and how dp
 * values become pixels at 420dpi. It also covers how later prop changes through
 * componentSetRadiusVal and componentSetDpval replace or keep the provider. A view must be laid
 * out before its outline is read, because the rect follows its size.
 */
package uts.sdk.modules.uqstRadiusView

import android.graphics.Outline
import android.graphics.Rect
import android.view.View
import io.dcloud.uts.UTSArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import uts.sdk.modules.mountRadiusView
import uts.sdk.modules.openUniActivity

/** At 420dpi the density is 2.625, so 10dp is 26.25px and rounds up to 27. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "420dpi")
class RadiusViewTest {
    private val activity = openUniActivity()

    /**
     * Asks the view's current provider for its outline, then returns the rect and corner radius in
     * pixels.
     */
    private fun outlineOf(view: View): Pair<Rect, Float> {
        val outline = Outline()
        view.outlineProvider.getOutline(view, outline)
        val rect = Rect()
        outline.getRect(rect)
        return rect to outline.radius
    }

    @Test
    fun mountedComponentClipsItsViewToTheRoundedOutline() {
        val component = mountRadiusView(activity, listOf(10), 2)
        val view = component.`$el`!!

        assertTrue(view.clipToOutline)
        // A single value rounds all four corners over the full laid-out 300x200 rect.
        assertEquals(Rect(0, 0, 300, 200) to 27f, outlineOf(view))

        component.componentSetRadiusVal(UTSArray<Any>().apply { addAll(listOf(0, 6, 0, 0)) })
        // With four values (0,6,0,0), the rect extends 16px past the left and bottom edges, so
        // only the top-right corner shows a rounding of 6dp, which is 15.75 rounded up to 16px.
        assertEquals(Rect(-16, 0, 300, 216) to 16f, outlineOf(view))

        val provider = view.outlineProvider
        component.componentSetDpval(0)
        // dpval 0 keeps the existing provider, while 3 installs a new one that carries 3.
        assertSame(provider, view.outlineProvider)
        component.componentSetDpval(3)
        assertNotSame(provider, view.outlineProvider)
        assertEquals(3, (view.outlineProvider as CircleOutlineProvider).dpval)
        component.componentSetRadiusVal(UTSArray<Any>())
        // After the empty array, the outline is still the one from (0,6,0,0), so the new provider
        // kept the last corner values.
        assertEquals(Rect(-16, 0, 300, 216) to 16f, outlineOf(view))
    }

    @Test
    fun cornerRules() {
        val view = View(activity)
        view.layout(0, 0, 100, 50)
        fun outline(vararg radius: Number): Pair<Rect, Float> {
            // Each call installs a fresh provider, with dpval 1, on a 100x50 view.
            view.outlineProvider = CircleOutlineProvider(activity, UTSArray<Number>().apply { addAll(radius) }, 1)
            return outlineOf(view)
        }

        // Three values (10,4,2) round all corners of the full rect by 27px, the rounding of 10dp.
        assertEquals(Rect(0, 0, 100, 50) to 27f, outline(10, 4, 2))
        assertEquals(Rect(-16, 0, 100, 66) to 16f, outline(0, 6, 0, 0))
        // (4,0,6,0) extends the rect 16px up and right, so only the bottom-left corner is rounded,
        // by 6dp's 16px.
        assertEquals(Rect(0, -16, 116, 50) to 16f, outline(4, 0, 6, 0))
        // No values, or five, give a plain outline with square corners.
        assertEquals(Rect(0, 0, 100, 50) to 0f, outline())
        assertEquals(Rect(0, 0, 100, 50) to 0f, outline(10, 10, 10, 10, 10))
    }
}
