package app.beauty

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Beauty items equal by type, name, display name and value are also one item to hashed collections. */
class FilterItemTest {
    @Test
    fun equalItemsDifferingInIndexCheckedOrOrderShareOneHashSetEntry() {
        val shown = FilterItem(4, index = 1, displayName = "Smooth", name = "smooth", value = 0.5, rawMin = 0.0, rawMax = 1.0)
        val picked = FilterItem(4, index = 2, displayName = "Smooth", name = "smooth", value = 0.5, rawMin = 0.0, rawMax = 1.0, checked = true, order = 3)
        assertEquals(shown, picked)
        assertTrue(hashSetOf(shown).contains(picked))
    }

    @Test
    fun aPercentItemKeepsTheTagItWasCreatedWith() {
        assertEquals("Try it in daylight", FilterItem.createPercent(1, "Smooth", "smooth", 0.5, 0.0, 1.0, "Try it in daylight").tag)
    }
}
