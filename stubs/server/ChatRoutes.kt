/*
 * Stand-in for the app's REST backend (which cannot be had), messages part: the private
 * conversation list (history, unread count, seen, clear, mute, unmute, leave) and the broadcast lists that send one
 * message to a group of fans (create, delete, info, members, available members, chats, clear).
 * Conversations and broadcast chats are held in memory beside the BackendStore's accounts;
 * record() and recordBroadcast() write a sent message, as the chat server does.
 */
package stubs.server

import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import java.util.WeakHashMap

class ChatData {
    /** media: the photos and videos sent with it, as the app's ChatMedia. */
    class Message(val id: Long, val senderId: Int, val text: String, val type: Int, val media: List<Map<String, Any?>> = emptyList()) {
        // The chat screens' date form.
        val created: String = SimpleDateFormat("dd/MM/yyyy'T'HH:mm:ss.SSS'Z'")
            .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date())
    }

    /** A 1:1 chat; per member: the last message seen, muted, and the history cleared up to. */
    class Conversation(val id: Int, val members: Set<Int>) {
        val messages = mutableListOf<Message>()
        val seen = mutableMapOf<Int, Long>()
        val muted = mutableSetOf<Int>()
        val clearedTo = mutableMapOf<Int, Long>()
        val left = mutableSetOf<Int>()

        fun visible(userId: Int) = messages.filter { it.id > (clearedTo[userId] ?: 0L) }
    }

    class Broadcast(val id: Int, val ownerId: Int, var name: String, val memberIds: MutableSet<Int>) {
        val messages = mutableListOf<Message>()
    }

    val conversations = mutableListOf<Conversation>()
    val broadcasts = mutableListOf<Broadcast>()
    private var nextId = 1
    private var nextMessageId = 1L

    @Synchronized
    fun record(sender: BackendStore.Account, receiver: BackendStore.Account, text: String, type: Int = 1000,
               media: List<Map<String, Any?>> = emptyList()): Conversation {
        val members = setOf(sender.userId, receiver.userId)
        val c = conversations.firstOrNull { it.members == members } ?: Conversation(nextId++, members).also { conversations.add(it) }
        c.left.clear()
        c.messages.add(Message(nextMessageId, sender.userId, text, type, media))
        c.seen[sender.userId] = nextMessageId++
        return c
    }

    @Synchronized
    fun recordBroadcast(b: Broadcast, text: String) {
        b.messages.add(Message(nextMessageId++, b.ownerId, text, 1))
    }

    @Synchronized
    fun newBroadcast(owner: Int, name: String, members: Collection<Int>) =
        Broadcast(nextId++, owner, name, members.toMutableSet()).also { broadcasts.add(it) }
}

private val chatData = WeakHashMap<BackendStore, ChatData>()

val BackendStore.chat: ChatData get() = synchronized(chatData) { chatData.getOrPut(this) { ChatData() } }

private fun <T> chatPage(all: List<T>, r: HomeRequest): Map<String, Any?> {
    val from = r.int("nextId").coerceIn(0, all.size)
    val to = minOf(all.size, from + r.int("limit", 20).coerceAtLeast(1))
    return mapOf("nextId" to to, "isEnd" to (to >= all.size), "totalRecords" to all.size, "result" to all.subList(from, to))
}

/** The id a history page ends before: the request's nextId, the oldest message already given (0 at first). */
private fun HomeRequest.before() = int("nextId").toLong().takeIf { it > 0 } ?: Long.MAX_VALUE

/**
 * A history page from [older], the messages before the request's nextId, newest first: its [size] newest, oldest first
 * as the chats show them; nextId is the oldest one's id, so messages sent meanwhile shift no page.
 */
private fun historyPage(older: List<Map<String, Any?>>, idKey: String, r: HomeRequest, size: Int = 20): Map<String, Any?> {
    val page = older.take(size)
    return mapOf("nextId" to ((page.lastOrNull()?.get(idKey) as Long?)?.toInt() ?: r.int("nextId")), "isEnd" to (page.size >= older.size),
        "totalRecords" to older.size, "result" to page.reversed())
}

fun chatRoutes(store: BackendStore): Map<String, (HomeRequest) -> Any?> {
    val chat = store.chat

    fun info(a: BackendStore.Account) =
        mapOf("userId" to a.userId, "userName" to a.userName, "displayName" to a.displayName, "userImage" to null)

    fun conversation(r: HomeRequest, key: String = "chatId"): ChatData.Conversation {
        val me = r.me()
        return chat.conversations.firstOrNull { it.id == r.int(key) && me.userId in it.members }
            ?: throw BackendStore.ApiError(404, "Conversation not found.")
    }

    fun broadcast(r: HomeRequest, id: Int = r.int("broadcastListId")): ChatData.Broadcast =
        chat.broadcasts.firstOrNull { it.id == id && it.ownerId == r.me().userId }
            ?: throw BackendStore.ApiError(404, "Broadcast list not found.")

    fun member(b: ChatData.Broadcast, a: BackendStore.Account) = mapOf("userId" to a.userId, "userName" to a.userName,
        "displayName" to a.displayName, "userImage" to "", "broadcastListId" to b.id, "filterTypes" to listOf(1))

    // The receivers say whether they have seen the message.
    fun message(m: ChatData.Message, viewer: Int, c: ChatData.Conversation) = store.accounts[m.senderId].let { s ->
        mapOf("senderUserId" to m.senderId, "senderUserName" to s?.userName.orEmpty(), "senderDisplayName" to s?.displayName.orEmpty(),
            "messageId" to m.id, "messageType" to m.type, "message" to m.text, "createdDate" to m.created,
            "isOwner" to (m.senderId == viewer), "channelId" to "chat-${c.id}", "groupId" to c.id, "media" to m.media,
            "receivers" to c.members.filter { it != m.senderId }.mapNotNull { store.accounts[it] }
                .map { info(it) + ("isRead" to ((c.seen[it.userId] ?: 0L) >= m.id)) })
    }

    return mapOf(
        "POST /chat/conversations" to { r ->
            val me = r.me()
            fun unread(c: ChatData.Conversation) = c.visible(me.userId).count { it.id > (c.seen[me.userId] ?: 0L) }
            // Filter type 1 lists only the conversations with unread messages.
            val mine = synchronized(chat) {
                chat.conversations.filter { me.userId in it.members && me.userId !in it.left && it.visible(me.userId).isNotEmpty() }
                    .filter { r.int("messageFilterType") != 1 || unread(it) > 0 }.sortedByDescending { it.messages.last().id }
            }
            chatPage(mine.map { c ->
                val last = c.messages.last()
                val unread = unread(c)
                val partner = store.accounts[c.members.first { it != me.userId }]
                mapOf("id" to c.id, "messageType" to last.type, "messageBody" to last.text, "created" to last.created,
                    "isRead" to (unread == 0), "unreadMessageCount" to unread, "isOwner" to (last.senderId == me.userId),
                    "type" to 1, "users" to listOfNotNull(partner?.let(::info)), "name" to partner?.displayName,
                    "image" to "", "messageUserSend" to last.senderId, "isMuted" to (me.userId in c.muted))
            }, r)
        },
        "GET /chat/unread-count" to { r ->
            val me = r.me().userId
            val unread = synchronized(chat) {
                chat.conversations.filter { me in it.members && me !in it.left }
                    .sumOf { c -> c.visible(me).count { it.id > (c.seen[me] ?: 0L) } }
            }
            mapOf("unreadMessageCount" to unread)
        },
        // The app reports each unread message on its own, in parallel: the highest one stays.
        "POST /chat/seen" to { r -> synchronized(chat) { conversation(r).seen.merge(r.me().userId, r.str("messageId")?.toLongOrNull() ?: 0L, ::maxOf) }; true },
        "POST /chat/clear" to { r ->
            synchronized(chat) { conversation(r).let { c -> c.clearedTo[r.me().userId] = c.messages.lastOrNull()?.id ?: 0L } }; true
        },
        "POST /chat/mute" to { r -> synchronized(chat) { conversation(r).muted.add(r.me().userId) }; true },
        "POST /chat/unmute" to { r -> synchronized(chat) { conversation(r).muted.remove(r.me().userId) }; true },
        "POST /chat/leave" to { r ->
            val me = r.me()
            synchronized(chat) {
                chat.conversations.firstOrNull { it.members == setOf(me.userId, r.int("partnerUserId")) }
                    ?.let { it.left.add(me.userId); it.clearedTo[me.userId] = it.messages.lastOrNull()?.id ?: 0L }
            } ?: throw BackendStore.ApiError(404, "Conversation not found.")
            true
        },
        "POST /broadcast/create" to { r ->
            val me = r.me()
            val name = r.str("broadcastListName").orEmpty().ifBlank { throw BackendStore.ApiError(1040, "A name is required.") }
            val ids = if (r.body.get("isAllUser")?.asBoolean == true) me.followers.toList()
                else r.body.getAsJsonArray("userIds")?.map { it.asInt }.orEmpty().filter { it in me.followers }
            if (ids.isEmpty()) throw BackendStore.ApiError(1041, "Choose at least one member.")
            chat.newBroadcast(me.userId, name, ids)
            true
        },
        "POST /broadcast/list" to { r ->
            val me = r.me()
            val mine = synchronized(chat) { chat.broadcasts.filter { it.ownerId == me.userId } }
            chatPage(mine.map { mapOf("id" to it.id, "broadcastListName" to it.name, "thumbnail" to "", "totalMember" to it.memberIds.size) }, r)
        },
        "POST /broadcast/delete" to { r ->
            val me = r.me()
            val ids = r.body.getAsJsonArray("broadcastListIds")?.map { it.asInt }.orEmpty()
            val all = r.body.get("isAllBroadcastList")?.asBoolean == true
            synchronized(chat) { chat.broadcasts.removeAll { it.ownerId == me.userId && (all || it.id in ids) } }
        },
        "POST /broadcast/info" to { r -> broadcast(r).let { mapOf("id" to it.id, "broadcastListName" to it.name, "thumbnail" to "") } },
        "POST /broadcast/members" to { r ->
            val b = broadcast(r)
            // The owner's other fans follow the members without the list's id: the editor offers them.
            val fans = r.me().followers.filter { it !in b.memberIds }.mapNotNull { store.accounts[it] }
            chatPage(b.memberIds.mapNotNull { store.accounts[it] }.map { member(b, it) } + fans.map { member(b, it) + ("broadcastListId" to 0) }, r)
        },
        "POST /broadcast/members/available" to { r ->
            val me = r.me()
            val inList = chat.broadcasts.firstOrNull { it.id == r.int("broadcastListId") && it.ownerId == me.userId }?.memberIds.orEmpty()
            val key = r.str("searchKey").orEmpty()
            val fans = me.followers.mapNotNull { store.accounts[it] }.filter { it.userId !in inList &&
                (key.isBlank() || it.userName.contains(key, true) || it.displayName.contains(key, true)) }
            chatPage(fans.map { mapOf("userId" to it.userId, "userName" to it.userName, "displayName" to it.displayName,
                "userImage" to "", "broadcastListId" to 0, "filterTypes" to listOf(r.int("filterType"))) }, r)
        },
        "POST /chat/history" to { r ->
            val me = r.me().userId
            val all = synchronized(chat) {
                chat.conversations.firstOrNull { it.members == setOf(me, r.int("partnerUserId")) }
                    ?.let { c -> c.visible(me).filter { it.id < r.before() }.reversed().map { message(it, me, c) } }.orEmpty()
            }
            historyPage(all, "messageId", r)
        },
        "POST /broadcast/chats" to { r ->
            val b = broadcast(r)
            val all = synchronized(chat) {
                b.messages.filter { it.id < r.before() }.reversed().map {
                    mapOf("id" to it.id, "messageType" to it.type, "messageBody" to it.text, "sender" to info(store.accounts[it.senderId]!!),
                        "receivers" to b.memberIds.mapNotNull { id -> store.accounts[id] }.map(::info), "created" to it.created, "media" to emptyList<Any>())
                }
            }
            // BroadcastChatHistoryRequest sends back the nextId it was given (0 at first) and its page size as limit.
            historyPage(all, "id", r, r.int("limit", 20).coerceAtLeast(1))
        },
        "POST /broadcast/chats/clear" to { r -> synchronized(chat) { broadcast(r).messages.clear() }; true },
    )
}
