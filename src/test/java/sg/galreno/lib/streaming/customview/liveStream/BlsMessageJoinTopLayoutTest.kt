package sg.galreno.lib.streaming.customview.liveStream

import android.app.Application
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class BlsMessageJoinTopLayoutTest {

    @Test
    fun theJoinCardIsAddedToTheLayout() {
        val layout = BlsMessageJoinTopLayout(RuntimeEnvironment.getApplication(), null)
        assertSame(layout, layout.binding.root.parent)
    }
}
