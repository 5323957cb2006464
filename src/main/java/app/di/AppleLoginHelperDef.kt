/*
 * Koin definition that constructs a new AppleLoginHelper with no dependencies.
 */
package app.di

import app.login2.AppleLoginHelper
import org.koin.core.scope.Scope

val AppleLoginHelperDef: Scope.(org.koin.core.parameter.ParametersHolder) -> AppleLoginHelper = { AppleLoginHelper() }
