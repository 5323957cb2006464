package flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

/** The upstream flow, running [action] on each value before passing it on. */
class OnEachFlow<T>(upstream: Flow<T>, action: suspend (T) -> Unit) : Flow<T> by upstream.onEach(action)
