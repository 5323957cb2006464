/*
 * Runs BlockUserContinuation for the publisher of the current stream inside a liveData builder,
 * then observes the result with ScreenResultObserver on the fragment's lifecycle.
 */
package app.viewer2

import app.result.Result
import androidx.lifecycle.liveData
import app.achievement.ScreenResultObserver
import viewmodel.BlockUserContinuation

class PublisherLoadAction(private val host: ViewerFragment) : () -> Unit {
            override fun invoke() {
                val model = host.viewModel
                // Throws when no stream is current.
                val currentStream = model.currentStream!!
                val publisher = currentStream.publisher
                val userId = publisher.userId
                val model2 = host.viewModel
                val flow = liveData<Result<*>> { BlockUserContinuation(userId, model2)(this) }
                flow.observe(host, ScreenResultObserver(host, userId))
            }
        }
