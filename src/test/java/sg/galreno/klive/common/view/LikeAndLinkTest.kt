/*
 * Robolectric tests of two views from a shared view package, each built on a plain application
 * context: a like button whose taps change state only when its listener agrees, and a text view
 * that turns mentions and URLs into clickable spans. The `Guard` class stands in as that listener.
 * It records which of its two questions the button asked and answers with its current `allow`
 * flag. The link tests first enable the helper's default modes on the view, then set the text and
 * read the resulting spans back.
 */
package sg.galreno.klive.common.view

import android.app.Application
import android.text.Spanned
import android.text.style.ClickableSpan
import app.autolink.AutoLinkHelper
import app.autolink.AutoLinkListener
import app.like.LikeGuard
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import sg.galreno.klive.common.view.autoLinkTextView.AutoLinkTextView
import sg.galreno.klive.common.view.likeButton.LikeButton

// The app's own Application is not in the build yet; a plain one hosts the views.
@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class LikeAndLinkTest {
    /**
     * A getter, so each read asks Robolectric for the application of the test currently running.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    /**
     * Records "like" or "unlike" in call order, so the test can check which question the button
     * asked for each tap.
     */
    private class Guard(var allow: Boolean) : LikeGuard {
        val calls = mutableListOf<String>()
        override fun canLike(likeButton: LikeButton): Boolean { calls += "like"; return allow }
        override fun canUnlike(likeButton: LikeButton): Boolean { calls += "unlike"; return allow }
    }

    @Test
    fun aTapLikesAndUnlikesOnlyWhenTheGuardAgrees() {
        val button = LikeButton(context)
        // With no listener set yet, this tap is expected to leave the button unliked.
        button.performClick()
        assertFalse(button.isLiked) // no guard, no change

        val guard = Guard(allow = false)
        button.setOnLikeListener(guard)
        button.performClick()
        assertFalse(button.isLiked)

        guard.allow = true
        button.performClick()
        assertTrue(button.isLiked)
        button.performClick()
        assertFalse(button.isLiked)
        // Traced: the refused tap asks canLike, the next tap asks canLike again and likes, and the
        // last tap asks canUnlike. So the button picks the question from its current state.
        assertEquals(listOf("like", "like", "unlike"), guard.calls)
    }

    @Test
    fun mentionsAndUrlsBecomeLinksThatReportTheirText() {
        val view = AutoLinkTextView(context)
        AutoLinkHelper.enableDefaultModes(view)
        val clicks = mutableListOf<Pair<String, String>>()
        view.setAutoLinkText("hi @bob_1 see https://example.com now")
        // The listener is assigned after the text is set, and the last assertion still expects the
        // clicks to reach it.
        view.autoLinkOnClickListener = object : AutoLinkListener {
            override fun onAutoLinkClick(autoLinkMode: String, matchedText: String) {
                clicks += autoLinkMode to AutoLinkHelper.formatMatchedText(autoLinkMode, matchedText)
            }
        }
        val text = view.text as Spanned
        // Sorted by start offset, so the clicks below run in text order: the mention at offset 3
        // comes before the URL.
        val spans = text.getSpans(0, text.length, ClickableSpan::class.java)
            .sortedBy { text.getSpanStart(it) }
        // This check re-sorts the spans with the latest first, so the expected list begins with
        // the URL.
        assertEquals(listOf("https://example.com", "@bob_1"),
            spans.sortedByDescending { text.getSpanStart(it) }.map { text.subSequence(text.getSpanStart(it), text.getSpanEnd(it)).toString() })
        spans.forEach { it.onClick(view) }
        // The mention is reported without its "@", as formatMatchedText returns it for "Mention"
        // mode.
        assertEquals(listOf("Mention" to "bob_1", "Url" to "https://example.com"), clicks)
    }

    @Test
    fun plainTextGetsNoLinks() {
        val view = AutoLinkTextView(context)
        AutoLinkHelper.enableDefaultModes(view)
        view.setAutoLinkText("no links here")
        val text = view.text as Spanned
        // Text with no mention or URL pattern must produce no ClickableSpan at all.
        assertEquals(0, text.getSpans(0, text.length, ClickableSpan::class.java).size)
    }
}
