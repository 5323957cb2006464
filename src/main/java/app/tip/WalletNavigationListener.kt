package app.tip

import app.dialog.SingleActionDialog

/** The recharge action of the "not enough kookies" dialog: opens the wallet from the tip dialog. */
class WalletNavigationListener(private val dialog: TipConfirmDialog) : SingleActionDialog.ActionListener {
    override fun onAction() {
        dialog.viewModel.value.openWallet(dialog.requireContext())
    }
}
