package app.di.definitions

import app.chat3.ChatController
import app.chat4.ConversationViewModel
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import sg.galreno.lib.streaming.data.AppLayerRepository

/**
 * The "gson" qualifier selects a named definition; its type is inferred from the constructor
 * parameter.
 */
object GsonAppRepositoryFactory : Function2<Scope, zj.a_2, ConversationViewModel> {
  override fun invoke(
    p1: Scope,
    p2: zj.a_2,
  ) = ConversationViewModel(p1.get<AppLayerRepository>(), p1.get(qualifier = named("gson")), p1.get<ChatController>())
}
