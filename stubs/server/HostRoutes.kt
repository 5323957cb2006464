/*
 * Stand-in for the app's REST backend, continued: the host's calls of the go-live and PK jobs (create with the pre-live title, an OBS stream with its IVS channel; begin and
 * end a stream with its totals, its statistics (with its cart's link: for the host always, for others when the host has products); PK battles between two live hosts: opponents, request,
 * accept, cancel, keep-alive, stage, leave, more rivals, the list of running battles, and a battle's scores: gifts to a
 * host while the battle runs count for that side, and both hosts hear the scores through the chat, from the backend's own
 * chat user, which also announces a big (SVGA) gift to a live host, a surprise gift's prize and a red packet sent into a live stream in the app's gift-announcement channel; each side's top fans (MVPs); the IVS channel an OBS or
 * other encoder streams into: create, detail, start, stop, delete; the network check's speed sample). Streams are ViewerRoutes'; a battle is
 * kept here by its two streams. The IVS channel calls answer without the envelope, as the app reads them. Registered in BackendServer's
 * route table after ViewerRoutes, so its "stream/end" (with the totals the host screen shows) is served.
 */
package stubs.server

import com.google.gson.Gson
import com.google.gson.JsonObject
import io.agora.rtm.RtmClient
import io.agora.rtm.RtmClientListener
import io.agora.rtm.RtmChannelAttribute
import io.agora.rtm.RtmChannelListener
import io.agora.rtm.RtmChannelMember
import io.agora.rtm.RtmMessage
import io.agora.rtm.SendMessageOptions
import stubs.server.ViewerRoutes.Request
import stubs.server.ViewerRoutes.Stream

class HostRoutes(private val viewer: ViewerRoutes, private val store: BackendStore) {
    /** A battle: challenger invites challengee. status and stage use the app's PkStreamInfo numbers. */
    class Pk(val challenger: Stream, val challengee: Stream) {
        var status = PENDING
        var stage = 1
        fun has(s: Stream) = s == challenger || s == challengee
        val running get() = status == READY || status == PUNISH
        /** Each side's score in the battle, and its fans: the gold each sender's gifts gave that side. */
        val scores = mutableMapOf(challenger to 0, challengee to 0)
        val fans = mutableMapOf(challenger to mutableMapOf<Int, Int>(), challengee to mutableMapOf())
        fun side(host: BackendStore.Account) = listOf(challenger, challengee).firstOrNull { it.host == host }
    }

    init {
        store.giftSent = { sender, receiver, gift, prize -> synchronized(viewer) { score(sender, receiver, gift.receiveGold)
            viewer.streams.lastOrNull { it.host == receiver && it.status == 1 }?.let { it.gifts++; it.gold += gift.receiveGold }
            if (gift.type == 2 || prize != null) announce(sender, receiver, gift, prize) } }
        store.redPacketSent = { sender, streamId, amount, message -> synchronized(viewer) { announceRedPacket(sender, streamId, amount, message) } }
    }

    /** A red packet sent into a live stream is announced to every signed-in user: kind 12 in the gift-announcement channel. */
    private fun announceRedPacket(sender: BackendStore.Account, streamId: Int, amount: Int, message: String?) {
        val s = viewer.streams.lastOrNull { it.id == streamId && it.status == 1 } ?: return
        val packet = mapOf("senderUserId" to sender.userId, "senderUserName" to sender.userName, "senderDisplayName" to sender.displayName,
            "messageType" to 12, "redPacketList" to emptyList<Any>(), "giftName" to "Red packet", "giftMessage" to message, "costBean" to amount,
            "isGiftAnnouncement" to true, "streamInfoLite" to mapOf("hostName" to s.host.displayName, "slug" to s.slug), "sendTime" to System.currentTimeMillis())
        announcements.sendMessage(chat.createMessage().apply { text = Gson().toJson(packet) }, null)
    }

    /**
     * An SVGA gift (the big, full-screen kind) to a live host is announced to every signed-in user: kind 9 in the app's gift-announcement channel;
     * a surprise gift's [prize] as kind 10, the jackpot banner's.
     */
    private fun announce(sender: BackendStore.Account, receiver: BackendStore.Account, gift: GiftData.Gift, prize: GiftData.Gift? = null) {
        val s = viewer.streams.lastOrNull { it.host == receiver && it.status == 1 } ?: return
        val message = mapOf("senderUserId" to sender.userId, "senderUserName" to sender.userName, "senderDisplayName" to sender.displayName,
            "messageType" to if (prize == null) 9 else 10, "giftId" to "${gift.id}", "giftName" to gift.name, "costBean" to gift.costBean, "isGiftAnnouncement" to true,
            "surpriseGift" to prize?.let { mapOf("giftId" to it.id, "giftName" to it.name, "costBean" to it.costBean) }, "channelId" to s.slug,
            "streamInfo" to mapOf("slug" to s.slug, "title" to s.title, "publisher" to mapOf("userId" to receiver.userId, "userName" to receiver.userName,
                "displayName" to receiver.displayName)), "sendTime" to System.currentTimeMillis())
        announcements.sendMessage(chat.createMessage().apply { text = Gson().toJson(message) }, null)
    }

    /** A gift to a host whose battle is in its fight stage (2) counts for that host's side; both hosts hear the scores. */
    private fun score(sender: BackendStore.Account, receiver: BackendStore.Account, gold: Int) {
        val pk = pks.lastOrNull { it.status == READY && it.stage == 2 && it.side(receiver) != null } ?: return
        val side = pk.side(receiver)!!
        pk.scores[side] = pk.scores.getValue(side) + gold
        pk.fans.getValue(side).merge(sender.userId, gold, Int::plus)
        val stats = mapOf("challengerUserId" to pk.challenger.host.userId, "challengerUsername" to pk.challenger.host.userName,
            "challengerStarCount" to pk.scores[pk.challenger], "challengeeUserId" to pk.challengee.host.userId,
            "challengeeUsername" to pk.challengee.host.userName, "challengeeStarCount" to pk.scores[pk.challengee], "timeLeft" to 0)
        for (s in listOf(pk.challenger, pk.challengee)) {
            // A PK signal (status 25, the battle running) carrying the statistic, as the app's own PK signals go.
            val signal = mapOf("senderUserId" to 0, "senderUserName" to CHAT_USER, "senderDisplayName" to "", "messageType" to 500,
                "status" to 25, "channelId" to s.slug, "pkStatistic" to stats, "sendTime" to System.currentTimeMillis())
            chat.sendMessageToPeer(s.host.userName, chat.createMessage().apply { text = Gson().toJson(signal) }, SendMessageOptions(), null)
        }
    }

    /**
     * The backend's own chat user (not a regular user to the app), which tells hosts of their battle; logged in under an
     * id of this backend's own, as another backend's chat user of the same id would replace it and its channels.
     */
    private val chat: RtmClient by lazy {
        RtmClient.createInstance(null, "backend", object : RtmClientListener {
            override fun onConnectionStateChanged(state: Int, reason: Int) {}
            override fun onMessageReceived(message: RtmMessage?, peerId: String?) {}
            override fun onTokenExpired() {}
            override fun onPeersOnlineStatusChanged(status: MutableMap<String, Int>?) {}
            override fun onTokenPrivilegeWillExpire() {}
        }).apply { login(null, "$CHAT_USER-${System.identityHashCode(this@HostRoutes)}", null) }
    }

    /** The app's gift-announcement channel, joined as the backend starts (before the apps' users sign in and join it). */
    private val announcements = chat.createChannel("gift announcement", object : RtmChannelListener {
        override fun onMemberCountUpdated(count: Int) {}
        override fun onAttributesUpdated(attributes: MutableList<RtmChannelAttribute>?) {}
        override fun onMemberJoined(member: RtmChannelMember?) {}
        override fun onMemberLeft(member: RtmChannelMember?) {}
        override fun onMessageReceived(message: RtmMessage?, member: RtmChannelMember?) {}
    }).apply { join(null) }

    private val pks = mutableListOf<Pk>()
    /** IVS channel state by slug, with IVSChannelModel's numbers: 0 created, 1 streaming, 2 ended. */
    private val channels = mutableMapOf<String, Int>()
    private val begunAt = mutableMapOf<String, Long>()

    val routes: Map<String, (Request) -> Any?> = mapOf(
        // The go-live screen sends its title as streamTitle.
        "POST /stream/create" to { r ->
            r.body.str("streamTitle")?.let { r.body.addProperty("title", it) }
            @Suppress("UNCHECKED_CAST")
            val model = viewer.routes.getValue("POST /stream/create")(r) as Map<String, Any?>
            // An OBS stream goes out through its own IVS channel: the encoder pushes to its ingest url, ending in the key.
            if (r.body.get("isObs")?.asBoolean != true) model
            else synchronized(viewer) { channels[model["slug"] as String] = 0; model + ("rtmpUrl" to "rtmp://127.0.0.1/live/sk-${model["slug"]}") }
        },
        "POST /stream/pk/rivals" to { r ->
            synchronized(viewer) {
                val mine = live(own(r))
                r.body.getAsJsonArray("rivalSlugs")?.map { live(stream(it.asString)) }?.forEach { theirs ->
                    if (theirs == mine) throw BackendStore.ApiError(1331, "You cannot battle yourself.")
                    pks += Pk(mine, theirs)
                }
                true
            }
        },
        // The network check's download: the size asked for (64 KiB by default), for the app to time.
        "GET /speed" to { r -> BackendServer.Raw(mapOf("sample" to "0".repeat(r.query("bytes")?.toIntOrNull()?.coerceIn(1, 1 shl 22) ?: 65536))) },
        "POST /stream/begin" to { r -> synchronized(viewer) { begunAt.getOrPut(own(r).slug) { System.currentTimeMillis() }; true } },
        "POST /stream/statistic" to { r ->
            val me = r.account()
            synchronized(viewer) { stream(r.body.str("slug")).let { stats(it, it.host == me) } }
        },
        "POST /stream/end" to { r ->
            synchronized(viewer) {
                val s = own(r)
                s.status = 2
                pks.filter { it.has(s) && (it.running || it.status == PENDING) }.forEach { it.status = END }
                mapOf("viewCount" to s.views, "likeCount" to s.likes, "totalGold" to s.gold, "duration" to seconds(s))
            }
        },
        "POST /stream/pk/opponents" to { r ->
            val me = r.account()
            synchronized(viewer) {
                val free = viewer.streams.filter { s -> s.status == 1 && s.host != me && pks.none { it.running && it.has(s) } }
                page(r, free.reversed().map(::entity))
            }
        },
        "POST /stream/pk/request" to { r ->
            synchronized(viewer) {
                val mine = live(own(r))
                val friendId = r.body.int("friendId")
                val theirs = viewer.streams.lastOrNull { it.host.userId == friendId && it.status == 1 }
                    ?: throw BackendStore.ApiError(1330, "This host is not live.")
                if (theirs == mine) throw BackendStore.ApiError(1331, "You cannot battle yourself.")
                if (pks.any { it.running && (it.has(mine) || it.has(theirs)) })
                    throw BackendStore.ApiError(1332, "This host is already in a PK battle.")
                pks.removeAll { it.status == PENDING && it.challenger == mine }
                pks += Pk(mine, theirs)
                true
            }
        },
        "POST /stream/pk/accept" to { r ->
            synchronized(viewer) {
                val mine = live(own(r))
                val pk = pks.lastOrNull { it.status == PENDING && it.challengee == mine && it.challenger.slug == r.body.str("friendStreamSlug") }
                    ?: throw BackendStore.ApiError(1333, "This PK invitation is no longer open.")
                if (pk.challenger.status != 1) throw BackendStore.ApiError(1330, "This host is not live.")
                pk.status = READY
                true
            }
        },
        "POST /stream/pk/cancel" to { r ->
            synchronized(viewer) {
                val mine = own(r)
                val friendId = r.body.int("friendId")
                val pk = pks.lastOrNull { it.status == PENDING && it.has(mine) && (it.challenger.host.userId == friendId || it.challengee.host.userId == friendId) }
                    ?: throw BackendStore.ApiError(1333, "This PK invitation is no longer open.")
                pk.status = CANCELED
                true
            }
        },
        "POST /stream/pk/keep-alive" to { r ->
            r.account()
            synchronized(viewer) { running(stream(r.body.str("hostSlug"))).has(stream(r.body.str("coHostSlug"))) }
        },
        "POST /stream/pk/state" to { r ->
            synchronized(viewer) {
                val pk = running(own(r))
                val stage = r.body.int("stage")
                if (stage !in 1..3) throw BackendStore.ApiError(1002, "stage must be 1, 2 or 3.")
                // A battle's stages only move on; an earlier one reported late is dropped. A rematch begins with no score.
                if (stage < pk.stage && !(stage == 1 && pk.stage == 3)) return@synchronized true
                if (stage == 1 && pk.stage == 3) { pk.scores.keys.forEach { pk.scores[it] = 0 }; pk.fans.values.forEach { it.clear() } }
                pk.stage = stage
                pk.status = if (stage == 3) PUNISH else READY
                true
            }
        },
        "POST /stream/pk/leave" to { r -> synchronized(viewer) { running(own(r)).status = END; true } },
        // One side's top fans in the host's latest battle (MvpRequest: the side's host as userId), most gold first.
        "POST /stream/pk/mvp" to { r ->
            r.account()
            synchronized(viewer) {
                val host = store.accounts[r.body.int("userId")]
                val pk = pks.lastOrNull { it.status != PENDING && it.status != CANCELED && host != null && it.side(host) != null }
                val fans = pk?.fans?.get(pk.side(host!!)).orEmpty().entries.sortedByDescending { it.value }
                page(r, fans.mapNotNull { (id, gold) -> store.accounts[id]?.let { mapOf("userId" to id, "userName" to it.userName,
                    "displayName" to it.displayName, "totalGold" to gold) } }) + ("updated" to System.currentTimeMillis())
            }
        },
        "POST /ivs/create" to { r ->
            val title = r.body.str("streamTitle")?.takeIf { it.isNotBlank() } ?: throw BackendStore.ApiError(1340, "A stream title is required.")
            val body = JsonObject().apply { addProperty("title", title) }
            @Suppress("UNCHECKED_CAST")
            val model = viewer.routes.getValue("POST /stream/create")(Request(body, r.account, r.query)) as Map<String, Any?>
            synchronized(viewer) { channels[model["slug"] as String] = 0 }
            model + ("ivsChannelArn" to "arn:ivs:local:${model["slug"]}")
        },
        "POST /ivs/detail" to { r -> synchronized(viewer) { BackendServer.Raw(channel(own(r))) } },
        "POST /stream/begin-ivs" to { r ->
            synchronized(viewer) {
                val s = live(own(r))
                channels[s.slug] ?: throw BackendStore.ApiError(1341, "This stream has no IVS channel.")
                channels[s.slug] = 1
                begunAt.getOrPut(s.slug) { System.currentTimeMillis() }
                true
            }
        },
        "POST /ivs/stop" to { r -> synchronized(viewer) { BackendServer.Raw(stop(own(r)) + ("message" to "Stream stopped.")) } },
        "POST /stream/ivs/stop" to { r -> synchronized(viewer) { stop(own(r)); mapOf("statusCode" to 200, "body" to "Stream stopped.") } },
        "POST /ivs/delete" to { r ->
            synchronized(viewer) {
                val s = own(r)
                val deleted = channels.remove(s.slug) != null
                if (deleted) s.status = 2
                BackendServer.Raw(mapOf("slug" to s.slug, "deleted" to deleted))
            }
        },
        "POST /stream/pk/list" to { r ->
            r.account()
            synchronized(viewer) {
                page(r, pks.filter { it.running }.reversed().map {
                    mapOf("streamHost" to entity(it.challenger), "streamPk" to entity(it.challengee),
                        "pkStatus" to it.status.toString(), "pkStage" to it.stage.toString())
                })
            }
        },
    )

    private fun JsonObject.str(name: String): String? = get(name)?.takeIf { !it.isJsonNull }?.asString
    private fun JsonObject.int(name: String): Int = get(name)?.takeIf { !it.isJsonNull }?.asInt
        ?: throw BackendStore.ApiError(1002, "$name is required.")

    private fun stream(slug: String?): Stream = viewer.streams.lastOrNull { slug != null && it.slug == slug }
        ?: throw BackendStore.ApiError(1300, "Stream not found.")

    /** The stream named by "slug", which must be the caller's own. */
    private fun own(r: Request): Stream {
        val me = r.account()
        return stream(r.body.str("slug")).also {
            if (it.host != me) throw BackendStore.ApiError(1303, "Only the host can do this.")
        }
    }

    private fun live(s: Stream) = s.also { if (it.status != 1) throw BackendStore.ApiError(1302, "This stream has ended.") }

    private fun running(s: Stream): Pk = pks.lastOrNull { it.running && it.has(s) }
        ?: throw BackendStore.ApiError(1334, "This stream is not in a PK battle.")

    private fun channel(s: Stream): Map<String, Any?> {
        val status = channels[s.slug] ?: throw BackendStore.ApiError(1341, "This stream has no IVS channel.")
        return mapOf("code" to 0, "slug" to s.slug, "channel_name" to s.slug, "channel_arn" to "arn:ivs:local:${s.slug}",
            "rtmp_url" to "rtmp://127.0.0.1/live", "stream_key" to "sk-${s.slug}", "stream_status" to status,
            "playback_url" to "live/${s.slug}.m3u8")
    }

    /** Stops the channel's stream: the channel and the stream end. */
    private fun stop(s: Stream): Map<String, Any?> {
        channel(s)
        channels[s.slug] = 2
        s.status = 2
        return channel(s)
    }

    private fun seconds(s: Stream) = begunAt[s.slug]?.let { (System.currentTimeMillis() - it) / 1000 } ?: 0L

    /** A stream's statistics; its own host always gets the shop's link, to add products before there are any. */
    private fun stats(s: Stream, own: Boolean) = mapOf("viewCount" to s.views, "likeCount" to s.likes, "giftCount" to s.gifts, "totalGold" to s.gold,
        "followerCount" to s.host.followers.size, "status" to s.status, "duration" to seconds(s), "cartUrl" to viewer.cartUrl(s, own))

    private fun entity(s: Stream) = mapOf("slug" to s.slug, "title" to s.title,
        "publisher" to mapOf("userId" to s.host.userId, "userName" to s.host.userName, "displayName" to s.host.displayName))

    private fun page(r: Request, all: List<Any>): Map<String, Any> {
        val from = r.body.get("nextId")?.asInt ?: 0
        val limit = r.body.get("limit")?.asInt?.takeIf { it > 0 } ?: 20
        val items = all.drop(from).take(limit)
        return mapOf("result" to items, "nextId" to from + items.size, "isEnd" to (from + items.size >= all.size), "totalRecords" to all.size)
    }

    companion object {
        const val PENDING = 0
        const val READY = 1
        const val PUNISH = 2
        const val END = 3
        const val CANCELED = 4
        /** The backend's chat user; names starting "+admin" are no regular user to the app's chat. */
        const val CHAT_USER = "+admin-pk"
    }
}
