/*
 * Forwards each text change of an EditText into a producer channel, registering a watcher on the
 * main thread and removing it when the channel closes.
 */
package app.login2

import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

object TextChangesCollector {

    suspend fun ProducerScope<CharSequence>.collect(editText: EditText) {
        // Registering the watcher off the main looper throws rather than proceeding.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw IllegalStateException("Not in applications main thread")
        }
        val textChangeListener = TextChangeListener(this)
        editText.addTextChangedListener(textChangeListener)
        // Suspends until the channel is closed or cancelled, then unregisters the watcher.
        awaitClose { editText.removeTextChangedListener(textChangeListener) }
    }

    private class TextChangeListener(private val collector: ProducerScope<CharSequence>) : TextWatcher {

        override fun afterTextChanged(s: Editable?) {
            // Do nothing
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // Do nothing
        }

        /**
         * Only this callback forwards text; the other two are empty.
         */
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // trySend is not guaranteed to successfully send any element to the channel
            collector.trySend(s)
        }

    }
}
