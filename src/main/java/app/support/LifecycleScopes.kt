package app.support

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

/** The coroutine scope that ends with the owner's lifecycle. */
object LifecycleScopes {
    fun of(owner: LifecycleOwner): LifecycleCoroutineScope = owner.lifecycleScope
}
