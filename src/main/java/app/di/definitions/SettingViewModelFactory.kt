/*
 * Koin definition for SettingViewModel, registered directly in DefinitionsModules because invoke
 * returns the concrete class rather than ViewModel.
 */
package app.di.definitions

import app.settings.SettingViewModel
import org.koin.core.scope.Scope
import sg.galreno.lib.streaming.data.AppLayerRepository
import sg.galreno.lib.streaming.data.TalentRepository

/**
 * SettingViewModel needs both repositories; AppLayerRepository is resolved before
 * TalentRepository, left to right.
 */
object SettingViewModelFactory : Function2<Scope, org.koin.core.parameter.ParametersHolder, SettingViewModel> {
  override fun invoke(
    p1: Scope,
    p2: org.koin.core.parameter.ParametersHolder,
  ): SettingViewModel {
    // Builds a new view model on each invoke; the lookup parameters in p2 are never read.
    return SettingViewModel(
      p1.get<AppLayerRepository>(),
      p1.get<TalentRepository>()
    )
  }
}
