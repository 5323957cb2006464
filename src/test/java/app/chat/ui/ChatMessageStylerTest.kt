package app.chat.ui

import android.app.Application
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import app.di.ChatMessageStylerDef
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import sg.galreno.lib.streaming.model.chat.ChatMessageModel
import sg.galreno.lib.streaming.model.chat.TagUserModel

// The app's own Application is not in the build yet; a plain one hosts the styler, which comes from
// the app's Koin definition as the chat screens get it.
@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class ChatMessageStylerTest {

    private val taps = mutableListOf<String>()
    private val styler: ChatMessageStyler = startKoin {
        androidContext(RuntimeEnvironment.getApplication())
        modules(module { single(definition = ChatMessageStylerDef) })
    }.let { GlobalContext.get().get<ChatMessageStyler>() }.apply {
        listener = object : ChatMessageListener {
            override fun onMessageClick(message: ChatMessageModel?) { taps += "name:${message?.senderUserName}" }
            override fun onTagClick(message: ChatMessageModel?) { taps += "tag:${message?.tagUser?.userName}" }
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        ChatMessageStyler.instance = null
    }

    private fun tap(text: CharSequence, part: String) {
        val at = text.indexOf(part)
        (text as Spanned).getSpans(at, at + 1, ClickableSpan::class.java).single()
            .onClick(TextView(RuntimeEnvironment.getApplication()))
    }

    @Test
    fun aChatMessageShowsItsSenderAndTagAndTheirTapsReachTheListener() {
        val message = ChatMessageModel(7, "amy", "Amy", messageType = ChatMessageModel.MESSAGE_TYPE_MESSAGE, message = "hello")
        message.tagUser = TagUserModel("Bob", "bob")

        val text = styler.styleMessage(message)

        assertEquals("Amy: @Bob hello", text.toString())
        assertSame(text, message.styledMessage)
        tap(text, "Amy")
        tap(text, "@Bob")
        assertEquals(listOf("name:amy", "tag:bob"), taps)
    }

    @Test
    fun eventsAreWordedByTypeAndProfilesShowTheNameAlone() {
        val like = ChatMessageModel(7, "amy", "", messageType = ChatMessageModel.MESSAGE_TYPE_LIKE_STREAM)
        val profile = ChatMessageModel(7, "amy", "Amy", messageType = ChatMessageModel.MESSAGE_TYPE_PROFILE, message = "x")

        assertEquals("amy: liked the stream", styler.styleMessage(like).toString())
        assertEquals("Amy", styler.resolveStylishMessage(profile).toString())
    }
}
