/*
 * Koin definition constructing a new PkOpponentPickerViewModel from whatever StreamRepository
 * implementation the container resolves.
 */
package app.di

import org.koin.core.scope.Scope
import sg.galreno.lib.streaming.data.StreamRepository
import app.pk.dialog.PkOpponentPickerViewModel

val PkOpponentPickerViewModelDef: Scope.(org.koin.core.parameter.ParametersHolder) -> PkOpponentPickerViewModel = {
    PkOpponentPickerViewModel(this.get<StreamRepository>())
}
