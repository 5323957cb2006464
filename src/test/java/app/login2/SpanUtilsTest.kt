/*
 * Checks that replaceGemTokens turns each :gem: token into a VipBadgeSpan whose drawable bounds
 * come from the given width and height in dp.
 */
package app.login2

import android.app.Application
import android.text.Spanned
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import spans.VipBadgeSpan

@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class SpanUtilsTest {

    @Test
    fun eachGemTokenGetsAnIconOfTheGivenWidthAndHeight() {
        val text = SpanUtils.replaceGemTokens(RuntimeEnvironment.getApplication(), "5 :gem: and :gem:", width = 12f, height = 20f)
        val spans = (text as Spanned).getSpans(0, text.length, VipBadgeSpan::class.java)
        assertEquals(2, spans.size)
        // In "5 :gem: and :gem:" the first token starts at index 2, after the digit and the space,
        // so the span covers the token's own place.
        assertEquals(2, text.getSpanStart(spans[0]))
        val bounds = spans[0].drawable.bounds
        assertEquals(12f.dpToPx, bounds.width())
        assertEquals(20f.dpToPx, bounds.height())
    }
}
