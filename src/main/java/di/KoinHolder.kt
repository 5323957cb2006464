/*
 * Owns one KoinApp shared by the action objects that initialize, load and start it.
 */
package di

class KoinHolder {
    val koin = KoinApp()
}
