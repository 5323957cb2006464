/*
 * Function object that loads the given modules into the holder's Koin instance.
 */
package di

import org.koin.core.module.Module

class LoadModulesAction(val koinHolder: KoinHolder, val modules: List<Module>) : () -> Unit{
    override fun invoke() = koinHolder.koin.loadModules(modules)
}
