package app.di.definitions

import app.deleteaccount.DeleteAccountViewModel
import app.util3.ArrayHolder
import org.koin.core.scope.Scope as ResolutionScope

/**
 * Definition for Delete Account view model.
 */
val Empty_VmDefinition = {  it: ResolutionScope, _: ArrayHolder ->
    DeleteAccountViewModel()
}
