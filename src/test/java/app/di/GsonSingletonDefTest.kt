/*
 * Builds a Gson from GsonSingletonDef in a standalone koinApplication, outside the global context,
 * so there is nothing to stop after a test. It checks three rules: enums are written and read as
 * their integer codes, a marked field is left out of the output, and booleans are read from
 * numbers and from text.
 */
package app.di

import android.app.Application
import com.google.gson.Gson
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import sg.galreno.lib.streaming.model.chat.ChatMessageModel
import sg.galreno.lib.streaming.model.request.GetListPostByUserRequestModel

/** The app's shared Gson, as the "gson" single builds it. */
@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class GsonSingletonDefTest {

    /**
     * JUnit makes a new instance per test, so each test builds its own container and Gson.
     */
    private val gson: Gson = koinApplication { modules(module { single(definition = GsonSingletonDef) }) }.koin.get()

    @Test
    fun enumsGoOutAsTheirCodeAndComeBackFromIt() {
        val request = GetListPostByUserRequestModel().apply {
            audienceType = GetListPostByUserRequestModel.AudienceType.SUBSCRIBER_ONLY
        }
        val json = gson.toJsonTree(request).asJsonObject
        // SUBSCRIBER_ONLY is written as the code 3, and that code reads back as the same constant.
        assertEquals(3, json.get("audienceType").asInt)
        val back = gson.fromJson(json, GetListPostByUserRequestModel::class.java)
        assertEquals(GetListPostByUserRequestModel.AudienceType.SUBSCRIBER_ONLY, back.audienceType)
    }

    @Test
    fun markedFieldsStayOutOfTheJson() {
        val message = ChatMessageModel(senderUserId = 7, senderUserName = "amy").apply { isOwner = true }
        val json = gson.toJsonTree(message).asJsonObject
        assertEquals(7, json.get("senderUserId").asInt)
        assertFalse(json.has("isOwner"))
    }

    @Test
    fun booleansAreReadFromNumbersAndText() {
        assertTrue(gson.fromJson("1", Boolean::class.java))
        assertTrue(gson.fromJson("\"true\"", Boolean::class.java))
        assertFalse(gson.fromJson("0", Boolean::class.java))
        // Text other than "true", here "no" inside a JsonElement, reads as false.
        assertFalse(gson.fromJson(JsonObject().apply { addProperty("v", "no") }.get("v"), Boolean::class.java))
    }
}
