/*
 * Zero-argument callback that asks the fragment's view model to open the wallet with the
 * fragment's context.
 */
package app.drabezo

import kotlin.jvm.internal.Lambda

class InitDrabeZoAction(private val fragment: DrabeZoFragment) : Lambda<Unit>(0), () -> Unit {


    override operator fun invoke() {


        fragment.viewModel.openWallet(fragment.requireContext())
    }
}
