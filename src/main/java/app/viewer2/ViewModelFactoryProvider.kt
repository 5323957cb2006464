/*
 * Supplies the host activity's default view model factory, so view models are created at activity
 * scope; requireActivity throws if the fragment is detached.
 */
package app.viewer2

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProvider(private val fragment: Fragment) :
    () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
