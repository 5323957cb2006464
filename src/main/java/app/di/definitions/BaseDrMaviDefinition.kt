package app.di.definitions

import app.club.launch.BaseDrMaviViewModel
import app.util3.ArrayHolder
import scope.ResolutionScope

/**
 * Definition for Dr Mavi view model.
 */
val Base_Dr_MaviDefinition = {  it: ResolutionScope, _: ArrayHolder ->
    BaseDrMaviViewModel()
}
