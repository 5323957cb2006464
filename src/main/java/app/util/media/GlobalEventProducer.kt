package app.util.media

import androidx.lifecycle.MutableLiveData
import java.util.concurrent.atomic.AtomicBoolean

/**
 * App-wide event stream: producers post events from any thread, screens observe it as LiveData.
 * [pending] is raised by setValue and taken by the observer that delivers the value (ResultHandler, id 12).
 */
open class GlobalEventProducer<T> : MutableLiveData<T>() {

    @JvmField val pending = AtomicBoolean(false)

    override fun setValue(value: T) {
        pending.set(true)
        super.setValue(value)
    }

    fun post(value: T) = postValue(value)

    fun emit(value: T) = postValue(value)
}
