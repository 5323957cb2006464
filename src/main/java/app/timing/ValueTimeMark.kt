/*
 * Time mark wrapping a single Long reading, so marks with equal readings are equal.
 */
package app.timing

data class ValueTimeMark(val reading: Long) : TimeMark
