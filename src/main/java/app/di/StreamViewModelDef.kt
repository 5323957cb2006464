package app.di

import org.koin.core.scope.Scope
import sg.galreno.lib.streaming.data.StreamRepository
import app.pk.dialog.PkOpponentPickerViewModel

/**
 * Resolves StreamRepository by its interface type, not by the DefaultStreamRepository class.
 */
val StreamViewModelDef: Scope.(zj.a_2) -> PkOpponentPickerViewModel = {
    PkOpponentPickerViewModel(this.get<StreamRepository>())
}
