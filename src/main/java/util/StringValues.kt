package util

/** True when the string is neither null nor empty, e.g. a stored token that is set. */
fun String?.hasValue(): Boolean = !isNullOrEmpty()
