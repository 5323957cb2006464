package app.di.definitions

import app.homescreen.PlaceholderFragment
import app.util3.ArrayHolder
import org.koin.core.scope.Scope as ResolutionScope

/**
 * Definition for Placeholder view model.
 */
val Placeholder_VmDefinition = {  it: ResolutionScope, _: ArrayHolder ->
    PlaceholderFragment()
}
