/*
 * A process-wide mutable slot for the active KoinHolder. It starts as null, and nothing here
 * assigns it.
 */
package app.koin2

object KoinHolderRegistry {
    var koinHolder: KoinHolder? = null
}
