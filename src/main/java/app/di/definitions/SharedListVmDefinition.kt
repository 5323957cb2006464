/*
 * Creates a SharedListViewModel backed by the PostRepository found in the given Koin scope,
 * ignoring the ArrayHolder.
 */
package app.di.definitions

import app.shared.SharedListViewModel
import app.util3.ArrayHolder
import org.koin.core.scope.Scope as ResolutionScope
import sg.galreno.lib.streaming.data.PostRepository

val Shared_List_VmDefinition = {  it: ResolutionScope, _: ArrayHolder ->
    SharedListViewModel(
        it.get(PostRepository::class, null, null))
}
