/*
 * Stand-in for the app's REST backend, continued: editing one of the caller's broadcast lists
 * (name, members added and removed), sending a message into one (the chat's broadcast screen) or saving one into a private chat, as the
 * multipart forms the app sends. The text is the message of the SimpleMessageModel JSON they carry
 * (a private message keeps whether a photo or video came with it); a private chat's first message starts its conversation. The histories in ChatRoutes then show it. Registered in BackendServer.
 */
package stubs.server

import com.google.gson.JsonParser

private fun text(content: String?, withMedia: Boolean = false): String {
    val text = runCatching { JsonParser.parseString(content.orEmpty()).asJsonObject.get("message")?.asString }.getOrNull() ?: content.orEmpty()
    if (text.isBlank() && !withMedia) throw BackendStore.ApiError(1002, "The message is empty.")
    return text
}

/** The photo or video of a message (its messageMedia file part), as ChatMedia: 2 a photo, 7 a video with its duration. */
private fun media(r: PostRoutes.Request, f: Map<String, String>) =
    if ("name=\"messageMedia\"; filename=" !in r.raw()) emptyList()
    else listOf(mapOf("id" to 1, "url" to "chat-media", "mediaType" to if (f["duration"] != null) 7 else 2,
        "duration" to (f["duration"]?.toLongOrNull() ?: 0L), "thumbnail" to null))

private fun info(a: BackendStore.Account) = mapOf("userId" to a.userId, "userName" to a.userName, "displayName" to a.displayName, "userImage" to null)

internal fun broadcastSendRoutes(store: BackendStore) = mapOf<String, (PostRoutes.Request) -> Any?>(
    "POST /chat/save" to { r ->
        val me = r.account()
        val f = r.fields()
        val chat = store.chat
        val c = synchronized(chat) { chat.conversations.firstOrNull { it.id == f["messageGroupId"]?.toIntOrNull() && me.userId in it.members } }
        // A chat not started yet has no group id: the message's receiver starts it.
        val receiverId = runCatching { JsonParser.parseString(f["messageContent"].orEmpty()).asJsonObject.get("receiverId")?.asInt }.getOrNull()
        val other = store.accounts[if (c != null) c.members.firstOrNull { it != me.userId } ?: me.userId else receiverId ?: 0]
            ?: throw BackendStore.ApiError(404, "Conversation not found.")
        val media = media(r, f)
        val m = synchronized(chat) { chat.record(me, other, text(f["messageContent"], media.isNotEmpty()), media = media).messages.last() }
        mapOf("id" to m.id, "messageType" to m.type, "messageBody" to m.text, "receivers" to listOf(info(other)),
            "sender" to info(me), "created" to m.created, "media" to m.media)
    },
    "POST /broadcast/edit" to { r ->
        val me = r.account()
        val f = r.fields()
        val chat = store.chat
        val b = synchronized(chat) { chat.broadcasts.firstOrNull { it.id == f["broadcastListId"]?.toIntOrNull() && it.ownerId == me.userId } }
            ?: throw BackendStore.ApiError(404, "Broadcast list not found.")
        // The member ids come as repeated parts of one name.
        fun ids(name: String) = Regex("name=\"$name\"[^\r]*\r\n(?:[^\r]+\r\n)*\r\n(\\d+)").findAll(r.raw()).map { it.groupValues[1].toInt() }.toSet()
        synchronized(chat) {
            f["broadcastListName"]?.takeIf { it.isNotBlank() }?.let { b.name = it }
            b.memberIds += ids("addMemberListIds").filter { it in me.followers }
            b.memberIds -= ids("removeMemberListIds")
        }
        true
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
