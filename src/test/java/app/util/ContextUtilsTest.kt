/*
 * Checks formatCount: 999 stays plain, 1999 floors to 1.9k rather than rounding to 2.0k, and
 * 1,500,000 becomes 1.5M.
 */
package app.util

import org.junit.Assert.assertEquals
import org.junit.Test

class ContextUtilsTest {

    @Test
    fun countsAreGroupedBelowAThousandAndFlooredWithASuffixFromIt() {
        assertEquals("999", ContextUtils.formatCount(999))
        assertEquals("1.9k", ContextUtils.formatCount(1999))
        assertEquals("1.5M", ContextUtils.formatCount(1_500_000))
        assertEquals("0", ContextUtils.formatCount(0))
    }
}
