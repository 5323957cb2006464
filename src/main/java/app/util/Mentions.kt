package app.util

/** A user name as a mention: "bob" gives "@bob"; a null name gives "@". */
fun String?.toMention(): String = "@" + orEmpty()
