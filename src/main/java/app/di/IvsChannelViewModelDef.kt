/*
 * Koin definition constructing a new IvsChannelViewModel from whatever IvsChannelRepository
 * implementation the container resolves.
 */
package app.di

import org.koin.core.scope.Scope
import sg.galreno.lib.streaming.data.IvsChannelRepository
import viewmodel.IvsChannelViewModel

val IvsChannelViewModelDef: Scope.(org.koin.core.parameter.ParametersHolder) -> IvsChannelViewModel = {
    IvsChannelViewModel(this.get<IvsChannelRepository>())
}
