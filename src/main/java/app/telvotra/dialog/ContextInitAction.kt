/*
 * Zero-argument callback that opens the wallet screen through the dialog view model's navigator,
 * using the dialog's context.
 */
package app.telvotra.dialog

import android.content.Context
import kotlin.jvm.internal.Lambda

class ContextInitAction (private val fragment : ShopDialog) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {

        // requireContext throws if the dialog is detached when this runs.
        fragment.viewModel.navigator.openWalletScreen(fragment.requireContext())

    }

}
