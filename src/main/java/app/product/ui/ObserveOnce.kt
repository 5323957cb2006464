package app.product.ui

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.result.Result

/**
 * Hands [onResult] each state of one request while [owner] lives, and stops after the first one
 * that is not Loading. Without an owner nothing is observed.
 */
fun <T : Result<*>> LiveData<T>.observeOnce(owner: LifecycleOwner?, onResult: (T) -> Unit) {
    if (owner == null) return
    observe(owner, object : Observer<T> {
        override fun onChanged(value: T) {
            if (value != Result.Loading) removeObserver(this)
            onResult(value)
        }
    })
}
