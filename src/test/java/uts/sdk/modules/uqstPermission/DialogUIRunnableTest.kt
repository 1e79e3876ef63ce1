/*
 * Checks that DialogUIRunnable, run on the uni activity's UI thread, shows a dialog placed at the
 * top with the given title and message. It also checks that dismiss() closes the dialog and that
 * the title argument can be left out.
 */
package uts.sdk.modules.uqstPermission

import android.view.Gravity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import uts.sdk.modules.openUniActivity

@RunWith(RobolectricTestRunner::class)
class DialogUIRunnableTest {
    @Test
    fun showsATopDialogOnTheUniActivityAndDismissesIt() {
        val activity = openUniActivity()
        val runnable = DialogUIRunnable("Storage lets you save photos", "Storage")
        // On the main test thread runOnUiThread runs inline, so dialog is already set below.
        activity.runOnUiThread(runnable)

        val dialog = runnable.dialog!!
        assertTrue(dialog.isShowing)
        assertEquals(Gravity.TOP, dialog.window!!.attributes.gravity)
        assertEquals("Storage", shadowOf(dialog).title)
        assertEquals("Storage lets you save photos", shadowOf(dialog).message)
        runnable.dismiss()
        assertFalse(dialog.isShowing)

        val untitled = DialogUIRunnable("No title here")
        activity.runOnUiThread(untitled)
        // Without a title the dialog has none, which reads as null or empty.
        assertTrue(shadowOf(untitled.dialog!!).title.isNullOrEmpty())
        assertEquals("No title here", shadowOf(untitled.dialog!!).message)
    }
}
