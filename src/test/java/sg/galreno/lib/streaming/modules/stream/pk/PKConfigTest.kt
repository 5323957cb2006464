/*
 * Parses a PKConfig from backend JSON with Gson and sets two fields the JSON lacks. It then writes
 * the config to a Parcel and reads back a copy that must equal the original.
 */
package sg.galreno.lib.streaming.modules.stream.pk

import android.app.Application
import android.os.Parcel
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The PK invitation's config as the backend sends it, and as it is handed between screens in a
 * Parcel.
 */
@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class PKConfigTest {
    @Test
    fun readsBackendNamesAndSurvivesParcel() {
        val json = """{"slug":"room-7","opponentUserId":42,"opponentUserName":"bob",
            "opponentDisplayName":"Bob","opponentAvatarUrl":null}"""
        val config = Gson().fromJson(json, PKConfig::class.java)
        // The JSON's slug key lands in opponentSlug.
        assertEquals("room-7", config.opponentSlug)
        assertEquals(42, config.opponentUserId)
        config.myStarCount = 3
        // Both fields are set after parsing, so they are in config when it is written to the
        // Parcel.
        config.timeLeft = 90

        val parcel = Parcel.obtain()
        config.writeToParcel(parcel, 0)
        // Rewinding to the start is needed before reading, or CREATOR would read from the end of
        // the written data.
        parcel.setDataPosition(0)
        val copy = PKConfig.CREATOR.createFromParcel(parcel)
        parcel.recycle()
        assertEquals(config, copy)
        // A null avatar URL comes back as null, not as an empty string.
        assertNull(copy.opponentAvatarUrl)
    }
}
