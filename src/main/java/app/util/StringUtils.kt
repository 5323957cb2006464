package app.util

import android.graphics.Color
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.regex.Pattern

object StringUtils {
    /**
     * Matches any string holding at least 8 Han characters anywhere. DOTALL lets line breaks sit
     * between them.
     */
    val hanCharsPattern = Pattern.compile(
        "^(\\P{sc=Han}*\\p{sc=Han}){8}.*$", Pattern.DOTALL
    )
    /**
     * Whole-string match over ASCII letters, digits, the listed symbols and space, with at least
     * 12 uppercase letters.
     */
    val complexPasswordPattern = Pattern.compile(
        "^(?=(?:[^A-Z]*[A-Z]){12})[a-zA-Z0-9!@#$%^&*()\\-+{}|\\\\;'<>?=_`~\\[\\]:\",./ ]+$"
    )

    /**
     * @param subjects String
     * @return Capitalize string.
     */
    fun capitalize(subjects: String): String {
        if (subjects.isEmpty()) {
            //If string is empty, just return empty string, don't throw exception.
            return ""
        }

        val firstLetter = subjects[0]
        val alreadyCapitalized = Character.isUpperCase(firstLetter)
        return if (alreadyCapitalized) subjects else Character.toUpperCase(firstLetter) + subjects.substring(
            1
        )
    }

    /**
     * @param str String check if match HexColor pattern.
     * @return Boolean.
     */
    fun isHexColor(str: String?): Boolean {
        if (str == null) return false
        val expression = "^#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})$"
        val inputStr: CharSequence = str
        val pattern = Pattern.compile(expression)
        val matcher = pattern.matcher(inputStr)
        return matcher.matches()
    }

    /**
     * @param str String to check if match Password pattern.
     * @return Boolean.
     */
    fun isAlphanumericPassword(str: String): Boolean {
        // Accepts 7 to 20 ASCII letters or digits, inclusive.
        if (str.length < 7 || str.length > 20) return false
        val expression = "^[a-zA-Z0-9]+$"
        val inputStr: CharSequence = str
        val pattern = Pattern.compile(expression)
        val matcher = pattern.matcher(inputStr)
        return matcher.matches()
    }

    /**
     * @param username String to check length.
     * @return Boolean.
     */
    fun isValidUsernameLength(username: String): Boolean {
        // Length is counted in UTF-16 chars, from 3 to 20 inclusive.
        return username.length >= 3 && username.length <= 20
    }

    /**
     * @param colorHex String check to apply color.
     * @param fallback Int fall back to color.
     * @return Int color code.
     */
    fun parseColorOr(colorHex: String, fallback: Int): Int {
        return try {
            // Unknown names and malformed hex throw IllegalArgumentException, which returns the
            // fallback.
            Color.parseColor(colorHex)
        } catch (iae: IllegalArgumentException) {
            fallback
        }
    }

    /**
     * @param title String to shorten when longer than 30 characters.
     * @return String new title.
     */
    fun truncateTitle(title: String): String {
        if (title.isEmpty()) return ""
        var newTitle = title
        // Titles over 30 chars are cut to 30 if either pattern matches. Otherwise they are cut to
        // 29, so a 35-char lowercase title keeps 29.
        if (title.length > 30) {
            val matcher = hanCharsPattern.matcher(title)
            if (matcher.find()) {
                return title.substring(0, 30)
            }
        }
        if (title.length > 30) {
            val matcher = complexPasswordPattern.matcher(title)
            if (matcher.find()) {
                return title.substring(0, 30)
            }
        }
        if (title.length > 30) {
            newTitle = title.substring(0, 29)
        }
        return newTitle
    }

    /**
     * @param stringDate String set to mm/dd/yyyy string.
     * @param format String set format.
     * @param timeZone String set time.
     * @return Date? drop optional and set date to be able to compare.
     */
    fun parseDate(
        stringDate: String,
        format: String = "MM/dd/yyyy HH:mm:ss a",
        timeZone: String = "UTC"
    ): Date? {
        val formatter = SimpleDateFormat(format, Locale.getDefault())
        // TimeZone.getTimeZone falls back to GMT for an unrecognised id.
        formatter.timeZone = TimeZone.getTimeZone(timeZone)
        val date: Date?
        try {
            // Unparseable input returns null instead of throwing.
            date = formatter.parse(stringDate)
        } catch (e: ParseException) {
            e.printStackTrace()
            return null
        }
        return date
    }

    fun toMention(username: String): String {
        return String.format("@%s", username)
    }
}
