package di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import kotlin.reflect.KClass

/** Finds or makes the owner's view model of the class through Koin. */
object ViewModelLookup {
    fun <T : ViewModel> getViewModel(
        owner: ViewModelStoreOwner,
        clazz: KClass<T>,
        qualifier: Qualifier?,
        parameters: (() -> ParametersHolder)?
    ): T = owner.getViewModel(qualifier, clazz, parameters)

    /** The view model of the fragment's activity, shared by its fragments. */
    fun <T : ViewModel> getSharedViewModel(
        fragment: Fragment,
        clazz: KClass<T>,
        qualifier: Qualifier?,
        parameters: (() -> ParametersHolder)?
    ): T = fragment.requireActivity().getViewModel(qualifier, clazz, parameters)
}
