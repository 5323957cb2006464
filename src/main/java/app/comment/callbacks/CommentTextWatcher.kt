/*
 * Enables avatarImage only while the comment text contains a non-whitespace character, rechecking
 * after every edit; the other two callbacks do nothing.
 */
package app.comment.callbacks

import android.text.Editable
import android.text.TextWatcher
import sg.galreno.klive.screen.commentScreen.CommentActivity

class CommentTextWatcher(private val activity: CommentActivity) : TextWatcher {

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun afterTextChanged(s: Editable) {
        activity.binding.avatarImage.isEnabled = !s.isBlank()
    }
}
