/*
 * Koin definition function that returns a new AppNavigator2 on each invoke and resolves nothing
 * from the scope.
 */
package app.di.definitions

import app.navigation2.AppNavigator2
import org.koin.core.scope.Scope

object AppNavigatorSingleton : Function2<Scope, org.koin.core.parameter.ParametersHolder, AppNavigator2> {
  override fun invoke(
    p1: Scope,
    p2: org.koin.core.parameter.ParametersHolder,
  ): AppNavigator2 {
    return AppNavigator2()
  }
}
