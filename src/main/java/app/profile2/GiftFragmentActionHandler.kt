package app.profile2

import android.content.Intent
import app.config3.BeliveConfig
import bottomsheet.BottomSheetSpinner
import com.knockknock.live.R
import sg.galreno.klive.screen.dailymission.DailyMissionActivity

class GiftFragmentActionHandler(
    private val fragment: ProfileFragment
) : BottomSheetSpinner.OnItemSelectedListener {
    override fun onItemSelected(position: Int) {
        // The chosen position is stored in retryCount first; a position past the list only updates
        // it and opens nothing.
        fragment.retryCount = position
        when (position) {
            0 -> {
                fragment.profileViewModel.openWallet(fragment.requireContext())
            }

            1 -> {
                fragment.profileViewModel.navigator.openScreen(
                    fragment.requireActivity(),
                    fragment.profileViewModel.currentUserId
                )
            }

            // This dialog and the web view below take the hosting Activity rather than a plain
            // Context.
            2 -> {
                fragment.profileViewModel.navigator.openVideoPicker(
                    fragment.requireActivity()
                )
            }

            3 -> {
                fragment.profileViewModel.navigator.openBroadcastLists(fragment.requireContext())
            }

            4 -> {
                fragment.profileViewModel.navigator.openWalletScreen(fragment.requireContext())
            }

            5 -> {
                fragment.profileViewModel.openUrl(
                    fragment.requireContext(),
                    BeliveConfig.getInstance().kpUrl
                )
            }

            6 -> {
                fragment.profileViewModel.navigator.openWebPage(
                    fragment.requireActivity(),
                    BeliveConfig.getInstance().customerSupportUrl,
                    false,
                    null
                )
            }

            // Earnings: statistics, transactions, statements and the balance (AnalyticsActivity).
            7 -> fragment.profileViewModel.navigator.openAnalytics(fragment.requireContext())
            // The rows after these are found by their labels: VIP (the navigator's openVip starts
            // the VIP page), the daily missions and the inventory (openInventory starts it; Home takes its result).
            else -> when (fragment.profileActions.getOrNull(position)) {
                fragment.getString(R.string.vip) -> fragment.profileViewModel.navigator.openVip(fragment.requireContext())
                fragment.getString(R.string.profile_daily_missions) ->
                    fragment.startActivity(Intent(fragment.requireContext(), DailyMissionActivity::class.java))
                fragment.getString(R.string.inventory_title) -> fragment.profileViewModel.navigator.openInventory(fragment.requireActivity())
            }
        }
    }
}
