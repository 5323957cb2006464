package util

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.result.Result
import viewmodel.BeautyListJob

/** LiveData that runs the job while it is observed. */
object LiveDataFactory {
    fun build(block: BeautyListJob): LiveData<Result<*>> = liveData { block(this) }
}
