/*
 * Publishes the text between start and end as the edit text's filter value when it contains no
 * space.
 */
package app.taggable

import sg.galreno.klive.customizedView.taggableedittext.TaggableEditText

class PerformFilteringCoroutine(
    private val editText: TaggableEditText,
    private val text: CharSequence,
    private val start: Int,
    private val end: Int
) {

    suspend fun performFiltering() {
        editText.spans.let { spans ->
            val usernames =
                spans.map { it.toString() }
                    .toTypedArray()

            // With "hi @ann", start 4 and end 7 give "ann", which is published.
            val filterText = text.subSequence(start, end).toString()
            if (!filterText.contains(" ")) {
                editText.filterText.value = filterText
            }
        }
    }
}
