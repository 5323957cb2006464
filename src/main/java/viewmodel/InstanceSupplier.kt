package viewmodel

import app.chat3.ChatController as ChatManager
import org.koin.java.KoinJavaComponent

/**
 * Each call asks Koin for the ChatManager singleton; nothing is cached here.
 */
internal object InstanceSupplier : () -> ChatManager {
    override fun invoke(): ChatManager = KoinJavaComponent.get(ChatManager::class.java)
}
