package app.di

import redpacket.RedPacketDialogViewModel

/**
 * Ignores both scope and args; every call returns a new RedPacketDialogViewModel.
 */
object RedPackageConditionViewModelInitializer : (bk.a_2, zj.a_2) -> RedPacketDialogViewModel {
    override fun invoke(scope: bk.a_2, args: zj.a_2): RedPacketDialogViewModel {
        return RedPacketDialogViewModel()
    }
}
