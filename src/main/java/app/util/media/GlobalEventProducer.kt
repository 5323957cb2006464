package app.util.media

import androidx.lifecycle.MutableLiveData

/**
 * An app-wide event source: producers post from any thread, observers watch it as LiveData.
 */
open class GlobalEventProducer<T> : MutableLiveData<T>() {
    fun post(value: T) {
        postValue(value)
    }
}
