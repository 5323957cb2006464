/*
 * Koin definition that builds a new CommentViewModel on each invoke, resolving both of its
 * constructor arguments from the given scope; the lookup parameters in p2 are never read.
 */
package app.di.definitions

import app.comment.callbacks.CommentViewModel
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import sg.galreno.lib.streaming.data.AppLayerRepository

/**
 * Its return type is CommentViewModel itself, so DefinitionsModules registers it with
 * viewModel(definition = ...) and needs no cast.
 */
object CommentViewModelFactory : Function2<Scope, org.koin.core.parameter.ParametersHolder, CommentViewModel> {
  override fun invoke(
    p1: Scope,
    p2: org.koin.core.parameter.ParametersHolder,
  ): CommentViewModel {
    // Uses AppLayerRepository plus the same "newPostEventProducer" qualified dependency as
    // PostDetailViewModel.
    return CommentViewModel(
      p1.get<AppLayerRepository>(),
      p1.get(qualifier = named("newPostEventProducer"))
    )
  }
}
