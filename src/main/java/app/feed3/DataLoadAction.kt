/*
 * Callback that has the fragment's view model open the wallet, using the fragment's context.
 */
package app.feed3

internal class DataLoadAction(private val fragment: NordeNixFragment) : () -> Unit {
    override fun invoke() {
        fragment.run {
            viewModel.openWallet(requireContext())
        }
    }
}
