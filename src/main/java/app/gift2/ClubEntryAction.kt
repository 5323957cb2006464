package app.gift2

/** Opens the club screen for the current club. */
class ClubEntryAction(
    private val fragment: GiftDialog // fragment holding the club
) : () -> Unit {

    override fun invoke() {
        // Open the club using the fragment's context
        fragment.club?.let {
            val viewModel = fragment.viewModel
            // requireContext throws if the fragment is detached. Without a club, nothing opens.
            val context = fragment.requireContext()
            viewModel.navigator.openClubDetail(context, it.clubId)
        }
    }
}
