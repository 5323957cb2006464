/*
 * Stand-in for the app's REST backend, continued: sending a message into one of the caller's
 * broadcast lists (the chat's broadcast screen) or saving one into a private chat, as the
 * multipart forms the app sends. The text is the message of the SimpleMessageModel JSON they carry
 * (files are read past). The histories in ChatRoutes then show it. Registered in BackendServer.
 */
package stubs.server

import com.google.gson.JsonParser

private fun text(content: String?): String {
    val text = runCatching { JsonParser.parseString(content.orEmpty()).asJsonObject.get("message")?.asString }.getOrNull() ?: content.orEmpty()
    if (text.isBlank()) throw BackendStore.ApiError(1002, "The message is empty.")
    return text
}

private fun info(a: BackendStore.Account) = mapOf("userId" to a.userId, "userName" to a.userName, "displayName" to a.displayName, "userImage" to null)

internal fun broadcastSendRoutes(store: BackendStore) = mapOf<String, (PostRoutes.Request) -> Any?>(
    "POST /chat/save" to { r ->
        val me = r.account()
        val f = r.fields()
        val chat = store.chat
        val c = synchronized(chat) { chat.conversations.firstOrNull { it.id == f["messageGroupId"]?.toIntOrNull() && me.userId in it.members } }
            ?: throw BackendStore.ApiError(404, "Conversation not found.")
        val other = store.accounts[c.members.firstOrNull { it != me.userId } ?: me.userId]!!
        val m = synchronized(chat) { chat.record(me, other, text(f["messageContent"])).messages.last() }
        mapOf("id" to m.id, "messageType" to m.type, "messageBody" to m.text, "receivers" to listOf(info(other)),
            "sender" to info(me), "created" to m.created, "media" to emptyList<Any>())
    },
    "POST /broadcast/send" to { r ->
        val me = r.account()
        val f = r.fields()
        val chat = store.chat
        val b = synchronized(chat) { chat.broadcasts.firstOrNull { it.id == f["broadcastListId"]?.toIntOrNull() && it.ownerId == me.userId } }
            ?: throw BackendStore.ApiError(404, "Broadcast list not found.")
        val m = synchronized(chat) { chat.recordBroadcast(b, text(f["messageContent"])); b.messages.last() }
        mapOf("id" to m.id, "messageType" to m.type, "messageBody" to m.text, "receivers" to b.memberIds.mapNotNull { store.accounts[it] }.map(::info),
            "sender" to info(me), "created" to m.created, "media" to emptyList<Any>())
    },
)
