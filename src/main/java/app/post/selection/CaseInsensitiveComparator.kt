/*
 * Orders strings ignoring case by comparing their lowercase() forms, so "b" equals "B".
 */
package app.post.selection

class CaseInsensitiveComparator<T> : Comparator<String> {
    override fun compare(o1: String, o2: String): Int {
        return compareValues(o1.lowercase(), o2.lowercase())
    }
}
