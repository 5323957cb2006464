package app.image

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import app.inject.ViewModelSupport
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import kotlin.reflect.KClass

/** This owner's view model of [clazz], from Koin. */
fun <T : ViewModel> ViewModelStoreOwner.getViewModel(clazz: KClass<T>, qualifier: Qualifier?, parameters: ParametersDefinition?): T =
    ViewModelSupport.getViewModel(this, clazz, qualifier, parameters)
