/*
 * Handles a tap on a poke: if the dialog's cached user has fewer beans than its cost, it opens the
 * wallet; otherwise it reports the poke with the follow flag from the gifts result and dismisses
 * the dialog.
 */
package poke

import app.result.Result
import sg.galreno.lib.streaming.model.PokeGiftsResponse
import sg.galreno.lib.streaming.model.PokeModel

class PokeItemClickHandler(
    val pokeDialogFragment: PokeDialogFragment,
    val userId: Int,
    val userName: String,
    val pokeGiftsResult: Result<PokeGiftsResponse>,
) : (PokeModel) -> Unit {
    override fun invoke(poke: PokeModel) {
        poke.costBean
        // Not enough beans for this poke: open the wallet instead
        if ((pokeDialogFragment.currentUser?.totalBean ?: 0L) < poke.costBean) {
            // Also reached when currentUser is null, since a missing user counts as 0 beans.
            pokeDialogFragment.viewModel.navigator.value.openWallet(pokeDialogFragment.requireContext())
        } else {
            pokeDialogFragment.listener?.onPokeSelected(userId, userName, poke, (pokeGiftsResult as Result.Success<PokeGiftsResponse>).data.userDetail.isFollowing)
            pokeDialogFragment.dismissAllowingStateLoss()
        }
    }
}
