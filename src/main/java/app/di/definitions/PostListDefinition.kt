/*
 * Builds a dependency-free PostListViewModel; the scope and ArrayHolder go unused.
 */
package app.di.definitions

import app.util3.ArrayHolder
import postlist.PostListViewModel
import org.koin.core.scope.Scope as ResolutionScope

val Post_ListDefinition = {  it: ResolutionScope, _: ArrayHolder ->
    PostListViewModel()
}
