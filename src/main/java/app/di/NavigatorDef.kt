/*
 * Koin definition that constructs a new NavigatorImpl with no dependencies.
 */
package app.di

import app.navigation.NavigatorImpl
import org.koin.core.scope.Scope

val NavigatorDef: Scope.(org.koin.core.parameter.ParametersHolder) -> NavigatorImpl = {
    NavigatorImpl()
}
