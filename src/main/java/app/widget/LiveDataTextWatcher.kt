/*
 * Copies the text into the state flow on each change; a null sequence becomes the string "null",
 * and equal text does not re-emit.
 */
package app.widget

import android.text.Editable
import android.text.TextWatcher
import kotlinx.coroutines.flow.MutableStateFlow

class LiveDataTextWatcher(val liveData: MutableStateFlow<String>) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        liveData.value = s.toString()
    }
}
