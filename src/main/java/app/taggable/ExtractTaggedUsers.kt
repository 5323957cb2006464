/*
 * Gathers each tagged match's username in order, passes them to the edit text's listener and
 * appends the returned users to its suggestions; a missing listener or a null result adds nothing.
 */
package app.taggable

import app.autolink.AutoLinkMatch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sg.galreno.klive.customizedView.taggableedittext.TaggableEditText

class ExtractTaggedUsers(
    private val taggedUsers: List<AutoLinkMatch>,
    private val editText: TaggableEditText
) {
    suspend fun extractTaggedUsers() {
        val taggedUsernames = Array<String>(taggedUsers.size) { "" }

        for (index in taggedUsers.indices) {
            taggedUsernames[index] = taggedUsers[index].getUsername()
        }

        editText.onTaggableListeners
            ?.fetchTaggedUsers(taggedUsernames)
            ?.also { newUsers ->
                withContext(Dispatchers.Main) {
                    editText.suggestions.addAll(newUsers)
                }
            }
    }
}
