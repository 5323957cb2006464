package app.product.ui

import android.text.InputFilter
import android.text.Spanned

/**
 * Keeps a price field a plain number: digits, at most [maxDecimalPoints] decimal points, and a value
 * of at least [minValue]. An edit that would break this is refused.
 */
class PriceInputFilter(private val minValue: Int, private val maxDecimalPoints: Int) : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val result = dest.substring(0, dstart) + source.subSequence(start, end) + dest.substring(dend)
        if (result.isEmpty()) return null
        if (result.any { it != '.' && !it.isDigit() } || result.count { it == '.' } > maxDecimalPoints) return ""
        val value = if (result == ".") 0.0 else result.toDouble()
        return if (value < minValue) "" else null
    }
}
