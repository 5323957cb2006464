package app.viewmodel2

import android.os.Bundle
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import app.util3.ArrayHolder
import kotlin.reflect.KClass
import org.koin.core.qualifier.Qualifier

/**
 * Holds what a factory needs to resolve one view model: type, qualifier and parameter supplier.
 */
class ViewModelDefinition<T : Any>(
    val clazz: KClass<T>,
    val qualifier: Qualifier?,
    val parameters: (() -> ArrayHolder)?,
    bundle: Bundle?,
    val owner: ViewModelStoreOwner,
    savedStateOwner: SavedStateRegistryOwner?,
) {
    // The bundle and registry owner arguments are not kept; both stay null.
    val bundle: Bundle? = null
    val savedStateOwner: SavedStateRegistryOwner? = null
}
