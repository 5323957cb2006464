/*
 * Function object that starts the holder's Koin instance.
 */
package di

class StartKoinAction(val koinHolder: KoinHolder) : () -> Unit{
    override fun invoke() = koinHolder.koin.start()
}
