/*
 * Koin definition function that builds a ConversationViewModel from the same three dependencies
 * ChatViewModelFactory resolves, in the same positional order.
 */
package app.di.definitions

import app.chat3.ChatController
import app.chat4.ConversationViewModel
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import sg.galreno.lib.streaming.data.AppLayerRepository

object ConversationViewModelFactory : Function2<Scope, org.koin.core.parameter.ParametersHolder, ConversationViewModel> {
  /**
   * The type of the gson-qualified value is inferred from ConversationViewModel's second
   * parameter.
   */
  override fun invoke(
    p1: Scope,
    p2: org.koin.core.parameter.ParametersHolder,
  ) = ConversationViewModel(p1.get<AppLayerRepository>(), p1.get(qualifier = named("gson")), p1.get<ChatController>())
}
