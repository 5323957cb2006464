package app.di

import poke.GameViewModel

/**
 * Ignores both scope and args; every call returns a new GameViewModel.
 */
object SecondaryViewModelInitializer : (bk.a_2, zj.a_2) -> GameViewModel {
    override fun invoke(scope: bk.a_2, args: zj.a_2): GameViewModel {
        return GameViewModel()
    }
}
