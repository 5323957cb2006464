package app.util.media

import androidx.lifecycle.MutableLiveData

/**
 * App-wide event stream: producers post events from any thread, screens observe it as LiveData.
 */
open class GlobalEventProducer<T> : MutableLiveData<T>() {

    fun post(value: T) = postValue(value)

    fun emit(value: T) = postValue(value)
}
