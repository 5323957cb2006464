package di

import org.koin.core.context.GlobalContext as KoinContextHolder

interface KoinComponent {

    val koin: KoinApp
        get() {
            // Looked up on every access. Throws when KoinContextHolder has no context set.
            val context = KoinContextHolder.context
                ?: error("No Koin Context configured. Please use startKoin or koinApplication DSL. ")
            return context.get()
        }
}
