package app.di

import org.koin.core.scope.Scope
import sg.galreno.lib.streaming.data.IvsChannelRepository
import viewmodel.IvsChannelViewModel

/**
 * Depends on the IvsChannelRepository interface, so any registered implementation can back it.
 */
val IvsChannelViewModelDef: Scope.(zj.a_2) -> IvsChannelViewModel = {
    IvsChannelViewModel(this.get<IvsChannelRepository>())
}
