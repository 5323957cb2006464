/*
 * Koin definition that constructs a new GiftTabFactory with no dependencies.
 */
package app.di

import app.gift.GiftTabFactory
import org.koin.core.scope.Scope

val GiftTabFactoryDef: Scope.(org.koin.core.parameter.ParametersHolder) -> GiftTabFactory = { GiftTabFactory() }
