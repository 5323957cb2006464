/*
 * Emits an EditText's current text once to a flow collector.
 */
package app.login2

import android.text.Editable
import android.widget.EditText
import kotlinx.coroutines.flow.FlowCollector

object InitialTextEmitter {
    suspend fun emit(emitter: FlowCollector<Editable>, editText: EditText) {
        emitter.emit(editText.text)
    }
}
