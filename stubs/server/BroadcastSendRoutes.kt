/*
 * Stand-in for the app's REST backend, continued: sending a message into one of the caller's
 * broadcast lists (the chat's broadcast screen), as the multipart form the app sends. The text is
 * the message of the SimpleMessageModel JSON it carries (files are read past). The list's
 * history (POST broadcast/chats in ChatRoutes) then shows it. Registered in BackendServer.
 */
package stubs.server

import com.google.gson.JsonParser

internal fun broadcastSendRoutes(store: BackendStore) = mapOf<String, (PostRoutes.Request) -> Any?>(
    "POST /broadcast/send" to { r ->
        val me = r.account()
        val f = r.fields()
        val chat = store.chat
        val b = synchronized(chat) { chat.broadcasts.firstOrNull { it.id == f["broadcastListId"]?.toIntOrNull() && it.ownerId == me.userId } }
            ?: throw BackendStore.ApiError(404, "Broadcast list not found.")
        val content = f["messageContent"].orEmpty()
        val text = runCatching { JsonParser.parseString(content).asJsonObject.get("message")?.asString }.getOrNull() ?: content
        if (text.isBlank()) throw BackendStore.ApiError(1002, "The message is empty.")
        val m = synchronized(chat) { chat.recordBroadcast(b, text); b.messages.last() }
        fun info(a: BackendStore.Account) = mapOf("userId" to a.userId, "userName" to a.userName, "displayName" to a.displayName, "userImage" to null)
        mapOf("id" to m.id, "messageType" to m.type, "messageBody" to m.text, "receivers" to b.memberIds.mapNotNull { store.accounts[it] }.map(::info),
            "sender" to info(me), "created" to m.created, "media" to emptyList<Any>())
    },
)
