/*
 * Registers the view model as a message listener on its chat manager.
 */
package app.chat4

class ConnectPrivateChatCoroutine(private val viewModel: ConversationViewModel) {

    suspend operator fun invoke() {
        viewModel.chatManager.addMessageListener(viewModel)
    }
}
