/*
 * Shows RedPackageDialogFragment in a FragmentActivity with a name and a 100-diamond minimum in
 * its arguments. It types a message and two amounts, and records what the send button hands the
 * callback as an amount-and-message pair.
 */
package app.redpackage

import android.app.Application
import android.os.Bundle
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.knockknock.live.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A custom red package is handed on only when it reaches the minimum diamonds. */
@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class RedPackageInputDialogTest {
    @Test
    fun amountBelowMinimumIsRefusedAndEnoughIsSent() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var sent: Pair<Int, String>? = null
        val dialog = RedPackageDialogFragment().apply {
            arguments = Bundle().apply {
                putString("ARG_PARAMS_NAME", "Ann")
                putInt("ARG_PARAMS_MIN_DIAMOND", 100)
            }
            setCallback { sent = it }
        }
        // showNow commits the fragment at once, so requireView works on the next line.
        dialog.showNow(activity.supportFragmentManager, "RedPackageDialogFragment")
        val view = dialog.requireView()
        view.findViewById<EditText>(R.id.edtRedPackageMessage).setText("hi")

        view.findViewById<EditText>(R.id.edtRedPackageAmount).setText("99")
        view.findViewById<android.view.View>(R.id.btnRedPackageSend).performClick()
        // 99 is one under the minimum, so sent stays null and the callback never ran.
        assertNull(sent)

        view.findViewById<EditText>(R.id.edtRedPackageAmount).setText("100")
        view.findViewById<android.view.View>(R.id.btnRedPackageSend).performClick()
        // 100 equals the minimum and is accepted, so the check includes the minimum itself; the
        // amount text is parsed to the Int 100.
        assertEquals(Pair(100, "hi"), sent)
    }
}
