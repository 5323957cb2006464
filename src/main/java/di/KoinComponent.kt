package di

import org.koin.core.context.GlobalContext

interface KoinComponent {

    val koin: KoinApp
        get() {
            // Looked up on every access. Throws when GlobalContext has no context set.
            val context = GlobalContext.context
                ?: error("No Koin Context configured. Please use startKoin or koinApplication DSL. ")
            return context.get()
        }
}
