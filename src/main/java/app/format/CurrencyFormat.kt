package app.format

import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/**
 * Amount in [currencyCode], with or without the currency symbol, e.g. 4.99 in USD gives "$4.99".
 */
fun Float.formatCurrency(currencyCode: String, showSymbol: Boolean = true): String {
    val format = NumberFormat.getCurrencyInstance(Locale.US)
    format.currency = Currency.getInstance(currencyCode)
    val text = format.format(this)
    return if (showSymbol) text else text.replace(format.currency!!.getSymbol(Locale.US), "").trim()
}

fun hasText(text: String?): Boolean = !text.isNullOrBlank()
