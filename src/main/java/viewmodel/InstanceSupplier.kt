package viewmodel

import chat.ChatManager

/**
 * Each call asks ChatManager.getInstance(); nothing is cached here.
 */
internal object InstanceSupplier : () -> ChatManager {
    override fun invoke(): ChatManager = ChatManager.getInstance()
}
