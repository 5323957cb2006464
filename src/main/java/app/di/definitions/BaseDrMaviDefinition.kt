package app.di.definitions

import app.club.launch.BaseDrMaviViewModel
import app.util3.ArrayHolder
import org.koin.core.scope.Scope as ResolutionScope

/**
 * Definition for Dr Mavi view model.
 */
val Base_Dr_MaviDefinition = {  it: ResolutionScope, _: ArrayHolder ->
    BaseDrMaviViewModel()
}
