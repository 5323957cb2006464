/*
 * Koin definition function that builds a ChatViewModel from a repository, a qualified object and a
 * ChatController, all resolved from the calling scope.
 */
package app.di.definitions

import app.chat3.ChatController
import app.chat4.ChatViewModel
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import sg.galreno.lib.streaming.data.AppLayerRepository

object ChatViewModelFactory : Function2<Scope, org.koin.core.parameter.ParametersHolder, ChatViewModel> {
  override fun invoke(
    p1: Scope,
    p2: org.koin.core.parameter.ParametersHolder,
  ): ChatViewModel {
    // The middle argument is matched by the gson qualifier plus the type that ChatViewModel's
    // constructor expects, so an unqualified definition of that type does not satisfy it.
    return ChatViewModel(
      p1.get<AppLayerRepository>(),
      p1.get(qualifier = named("gson")),
      p1.get<ChatController>(),
    )
  }
}
