/*
 * Exposes an EditText's text as a cold Flow: each collector first gets the current text, then
 * every change, and the watcher is removed when collection ends.
 */
package app.widget

import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.onStart

fun EditText.textChanges(): Flow<CharSequence?> {
    return callbackFlow {
        // Collection must start on the main thread, or the flow fails with IllegalStateException.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw IllegalStateException("Not in applications main thread")
        }
        val listener = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // trySend drops the value when the channel buffer is full.
                trySend(s)
            }
        }
        addTextChangedListener(listener)
        awaitClose { removeTextChangedListener(listener) }
    }.onStart { emit(text) }
}
