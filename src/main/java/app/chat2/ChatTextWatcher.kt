package app.chat2

import android.text.Editable
import android.text.TextWatcher

/** A chat message is one line: line breaks typed or pasted into the input become spaces. */
class ChatTextWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable) {
        val index = s.indexOf('\n')
        if (index >= 0) s.replace(index, index + 1, " ")
    }
}
