/*
 * Koin definition function that builds a PostDetailViewModel from a PostRepository and a qualified
 * event producer, both resolved in the calling scope.
 */
package app.di.definitions

import app.postdetail.PostDetailViewModel
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import sg.galreno.lib.streaming.data.PostRepository

object PostDetailViewModelFactory : Function2<Scope, org.koin.core.parameter.ParametersHolder, PostDetailViewModel> {
  override fun invoke(
    p1: Scope,
    p2: org.koin.core.parameter.ParametersHolder,
  ): PostDetailViewModel {
    // Named arguments make the argument order independent of the constructor's parameter order,
    // and the producer's type is inferred from newPostEventProducer.
    return PostDetailViewModel(
      postRepository = p1.get<PostRepository>(),
      newPostEventProducer = p1.get(qualifier = named("newPostEventProducer"))
    )
  }
}
