package text

/** True when the text holds more than white space. */
fun CharSequence?.hasContent(): Boolean = !isNullOrBlank()
