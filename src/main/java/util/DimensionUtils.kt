package util

import android.content.Context
import android.content.res.Resources
import android.text.format.DateUtils
import android.util.TypedValue
import android.view.View
import androidx.core.view.ViewCompat
import app.login2.hideKeyboard
import app.login2.playClickEffect
import app.login2.throttleClick
import app.util.ContextUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Sizes in pixels, counts and dates as the screens show them, and the double-click guard under
 * the names the click listeners use.
 */
object DimensionUtils {
    @JvmStatic
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun dp(dp: Int): Int = dpToPx(dp)

    @JvmStatic
    fun toPx(dp: Int): Int = dpToPx(dp)

    @JvmStatic
    fun toPixels(dp: Int): Int = dpToPx(dp)

    @JvmStatic
    fun spToPx(sp: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp.toFloat(), Resources.getSystem().displayMetrics).toInt()

    /** 999 stays "999", 1234 gives "1.2k" and 1500000 "1.5M", as [ContextUtils.formatCount]. */
    @JvmStatic
    fun formatCount(count: Number?): String = ContextUtils.formatCount(count?.toLong() ?: 0L)

    @JvmStatic
    fun formatShortNumber(count: Number?): String = formatCount(count)

    @JvmStatic
    fun roundHundreds(count: Number?): String = formatCount(count)

    /** The colour's RGB part as #RRGGBB. */
    @JvmStatic
    fun toHexColor(color: Int): String = String.format("#%06X", 0xFFFFFF and color)

    @JvmStatic
    fun <T> valueIf(condition: Boolean, value: T): T? = if (condition) value else null

    // The double-click guard: the view takes no click for two seconds.
    @JvmStatic fun preventDoubleClick(view: View) { view.throttleClick() }
    @JvmStatic fun debounce(view: View) { view.throttleClick() }
    @JvmStatic @JvmName("debounceClick\$default") fun debounceClick(view: View) { view.throttleClick() }
    @JvmStatic fun handleClick(view: View) { view.throttleClick() }
    @JvmStatic fun handleViewClick(view: View) { view.throttleClick() }
    @JvmStatic fun onViewClicked(view: View) { view.throttleClick() }
    @JvmStatic fun guardClick(view: View) { view.throttleClick() }
    @JvmStatic fun singleClick(view: View) { view.throttleClick() }
    @JvmStatic fun blockDoubleClick(view: View) { view.throttleClick() }
    @JvmStatic fun checkView(view: View) { view.throttleClick() }
    @JvmStatic fun handleLikeButtonClick(view: View) { view.throttleClick() }

    @JvmStatic
    fun applyClickFeedback(view: View) = view.playClickEffect(null)

    @JvmStatic
    fun cancelAnimation(view: View) {
        view.animate().cancel()
        view.clearAnimation()
    }

    @JvmStatic
    fun hideKeyboard(view: View) = view.hideKeyboard()

    /** Lets the root view take the system bars' and keyboard's space as padding. */
    @JvmStatic
    fun adjustRootLayout(view: View) {
        view.fitsSystemWindows = true
        ViewCompat.requestApplyInsets(view)
    }

    @JvmStatic
    fun adjustMobileFormDeviceScreen(view: View) = adjustRootLayout(view)

    private val SERVER_PATTERNS = arrayOf("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd")

    /** A date from the server, read as UTC; null when no known pattern fits. */
    @JvmStatic
    fun parseServerDate(text: String?): Date? {
        if (text.isNullOrBlank()) return null
        for (pattern in SERVER_PATTERNS) {
            val format = SimpleDateFormat(pattern, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
            try {
                return format.parse(text) ?: continue
            } catch (e: java.text.ParseException) {
            }
        }
        return null
    }

    /** The date of birth as day/month/year, e.g. "05/03/1990"; blank when there is none. */
    @JvmStatic
    fun getDOB(dob: String?, context: Context?): String {
        val date = parseServerDate(dob) ?: return ""
        return SimpleDateFormat("dd/MM/yyyy", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(date)
    }

    /** How long ago it was, e.g. "5 minutes ago"; the text as given when it is not a date. */
    @JvmStatic
    fun formatCreatedTime(created: String?, context: Context?): String {
        val date = parseServerDate(created) ?: return created ?: ""
        return DateUtils.getRelativeTimeSpanString(date.time, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString()
    }

    @JvmStatic
    fun formatDate(created: String?, context: Context?): String = formatCreatedTime(created, context)
}
