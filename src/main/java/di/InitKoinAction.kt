/*
 * Function object that initializes the holder's Koin registry.
 */
package di

class InitKoinAction(val koinHolder: KoinHolder) : () -> Unit{
    override fun invoke() {
        koinHolder.koin.registry.init()
    }
}
