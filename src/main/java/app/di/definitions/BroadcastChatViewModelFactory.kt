/*
 * Koin factory body that builds a BroadcastChatViewModel from the AppLayerRepository and a Gson
 * instance, both resolved from the given scope.
 */
package app.di.definitions

import androidx.lifecycle.ViewModel
import broadcast.chat.BroadcastChatViewModel
import com.google.gson.Gson
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import sg.galreno.lib.streaming.data.AppLayerRepository

object BroadcastChatViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {

    override fun invoke(p1: Scope, p2: ParametersHolder): ViewModel {
        // Gson is looked up under the named qualifier, so only a Gson registered with that same
        // qualifier satisfies it, not an unqualified one.
        return BroadcastChatViewModel(
            p1.get<AppLayerRepository>(),
            p1.get<Gson>(named("gson")),
        )
    }

}
