/*
 * Fills the activity scope with one scoped definition that yields Unit.
 */
package app.di

import org.koin.dsl.ScopeDSL

object ScopeSetup : Function1<ScopeDSL, Unit> {
    override fun invoke(dsl: ScopeDSL) {
        dsl.scoped(definition = EmptyScopeDefinition)
    }
}
