/*
 * Tests the CommonDialog builder through its views after show(). It checks that the configured
 * title, message, icon, button texts and colours appear, and that touching a button dims it and
 * reports to the listener. It also checks how empty texts, an icon given as a file path, and
 * setCancelHide change what is shown. Native graphics mode is used so that a PNG written under
 * filesDir can be decoded.
 */
package uts.sdk.modules.uqstDialog

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import io.dcloud.uni_modules.uqst_dialog.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import uts.sdk.modules.openUniActivity
import java.io.File

/** Native graphics, so that ImageDecoder can load the icon file. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CommonDialogTest {
    /**
     * JUnit builds a new instance for each test, so every test gets its own activity registered
     * with UTSAndroid and an empty clicks list.
     */
    private val activity = openUniActivity()
    private val clicks = ArrayList<String>()
    private val listener = object : OnClickBottomListener {
        override fun onPositiveClick() {
            clicks.add("confirm")
        }

        override fun onNegtiveClick() {
            clicks.add("cancel")
        }
    }

    /**
     * Sends a down and then an up at the same point. The alpha checks confirm the button dims on
     * down and recovers on up. Idling the main looper then runs the click that the up event posts.
     */
    private fun touch(view: View) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        assertTrue(view.alpha < 1f)
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5f, 5f, 0))
        assertEquals(1f, view.alpha)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun showsTheConfiguredDialogAndReportsButtonClicks() {
        val dialog = CommonDialog(activity).setDialogTitle("Delete photo").setMessage("This cannot be undone")
            .setImageResId("succeed")
            .setPositive(PositiveBnParType(confirmText = "Delete", confirmColor = "#FFFFFF", confirmBg = "#D32F2F"))
            .setNegtive(NegtiveBnParType(cancelText = "Keep", cancelColor = "#333333", cancelBg = "#EEEEEE"))
            .setOnClickBottomListener(listener)
        dialog.show()

        assertEquals("Delete photo", dialog.findViewById<TextView>(R.id.title)!!.text.toString())
        assertEquals("This cannot be undone", dialog.findViewById<TextView>(R.id.message)!!.text.toString())
        // createdFromResId shows that the icon name "succeed" was loaded as the drawable resource
        // of that name, not as a file.
        assertEquals(R.drawable.succeed, shadowOf(dialog.findViewById<ImageView>(R.id.image)!!.drawable).createdFromResId)
        val positive = dialog.findViewById<Button>(R.id.positive)!!
        val negtive = dialog.findViewById<Button>(R.id.negtive)!!
        assertEquals("Delete", positive.text.toString())
        assertEquals(Color.WHITE, positive.currentTextColor)
        // The colour is read from a GradientDrawable, so the dialog must build the button
        // background as one.
        assertEquals(Color.parseColor("#D32F2F"), (positive.background as GradientDrawable).color!!.defaultColor)
        assertEquals("Keep", negtive.text.toString())
        assertEquals(Color.parseColor("#333333"), negtive.currentTextColor)
        assertEquals(Color.parseColor("#EEEEEE"), (negtive.background as GradientDrawable).color!!.defaultColor)

        touch(positive)
        touch(negtive)
        // The order follows the touches: positive first, then negtive.
        assertEquals(listOf("confirm", "cancel"), clicks)
    }

    @Test
    fun hidesCancelAndTitleFallsBackToDefaultTextsAndLoadsAnIconPath() {
        val icon = File(activity.filesDir, "icons/star.png")
        icon.parentFile!!.mkdirs()
        // Writes a real 8x8 PNG so that the relative path "icons/star.png" names this file once it
        // is resolved under filesDir, as UTSAndroid.getResourcePath does.
        icon.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val dialog = CommonDialog(activity).setDialogTitle("").setImageResId("icons/star.png")
            .setPositive(PositiveBnParType(confirmText = "")).setNegtive(NegtiveBnParType(cancelText = ""))
        dialog.show()

        // An empty title hides the title view rather than showing blank text.
        assertEquals(View.GONE, dialog.findViewById<TextView>(R.id.title)!!.visibility)
        // Empty button texts fall back to these fixed default labels.
        assertEquals("确定", dialog.findViewById<Button>(R.id.positive)!!.text.toString())
        assertEquals("取消", dialog.findViewById<Button>(R.id.negtive)!!.text.toString())
        val image = dialog.findViewById<ImageView>(R.id.image)!!
        assertEquals(View.VISIBLE, image.visibility)
        assertNotNull(image.drawable)

        // setCancelHide leaves only the positive button. With no image set, the icon view stays
        // hidden.
        val single = CommonDialog(activity).setCancelHide().setPositive(PositiveBnParType())
        single.show()
        assertEquals(View.GONE, single.findViewById<Button>(R.id.negtive)!!.visibility)
        assertEquals(View.GONE, single.findViewById<ImageView>(R.id.image)!!.visibility)
    }
}
