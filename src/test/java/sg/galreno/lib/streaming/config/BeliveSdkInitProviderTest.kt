package sg.galreno.lib.streaming.config

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import sg.galreno.lib.streaming.exception.BeliveException

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BeliveSdkInitProviderTest {

    @Test
    fun licenceCheckRefusesTheManifestLicence() {
        // Every mandatory setting is in the manifest; the licence there is a placeholder and
        // SecuringKey holds no key, so the provider must stop the start at the licence check.
        val error = assertThrows(BeliveException::class.java) {
            Robolectric.setupContentProvider(BeliveSdkInitProvider::class.java)
        }
        assertEquals("your licence key is not invalid", error.message)
    }
}
