/*
 * Stand-in for the app's REST backend, continued: the live-stream calls of the viewer jobs (watch and
 * swipe streams; likes, share and reports; a user's card in a stream, follow; the host's kick and mute; the
 * host's floating text kept for viewers who join later; Home's Music tab).
 * Streams are Home's one store of them (HomeData.streams), which Home's tabs list. A stream is named in a request by its slug
 * ("slug") or by its id or slug ("streamId"). Registered in BackendServer's route table.
 */
package stubs.server

import com.google.gson.JsonObject

class ViewerRoutes(private val store: BackendStore, private val baseUrl: () -> String) {
    /** One request: its JSON body, the caller's account (asking for it fails the call when signed out) and its query. */
    class Request(val body: JsonObject, val account: () -> BackendStore.Account, val query: (String) -> String?)

    class Stream(
        val id: Int, val slug: String, val title: String, val host: BackendStore.Account,
        val tagId: Int = 0, val tagName: String = "", val clubId: Int = 0, var isPk: Boolean = false,
    ) {
        var status = 1 // 1 streaming, 2 ended
        val beginStream = System.currentTimeMillis() / 1000
        val viewers = linkedSetOf<Int>()
        val kicked = mutableSetOf<Int>()
        val muted = mutableSetOf<Int>()
        val reportedBy = mutableSetOf<Int>()
        var likes = 0
        var views = 0
        var shares = 0
        /** The gifts its host was given while it ran, and the gold they gave. */
        var gifts = 0
        var gold = 0
        /** The chat messages its host handed on to keep (stream/achieved-messages). */
        val messages = mutableListOf<JsonObject>()
        /** What the go-live page sent: a protected stream's password, the picture height and mode; the cover uploaded after. */
        var password = ""
        var resolution = 0
        var mode: String? = null
        var cover: String? = null
    }

    val streams: List<Stream> get() = store.home.let { synchronized(it) { it.streams.toList() } }

    val routes: Map<String, (Request) -> Any?> = mapOf(
        "POST /stream/create" to { r ->
            val host = r.account()
            // Listed on Home by its tag (and club) and its host's country.
            val tagId = r.body.get("tagId")?.takeIf { !it.isJsonNull }?.asInt ?: 0
            val tagName = store.home.tags.firstOrNull { it["tagId"] == tagId }?.get("tagName") as? String ?: ""
            synchronized(this) {
                val stream = store.home.goLive(host, r.body.str("title") ?: host.displayName, tagId, tagName,
                    clubId = r.body.get("clubId")?.takeIf { !it.isJsonNull }?.asInt ?: 0)
                stream.password = r.body.str("password").orEmpty()
                stream.resolution = r.body.get("resolution")?.asInt ?: 0
                stream.mode = r.body.str("streamMode")
                model(stream)
            }
        },
        "POST /stream/end" to { r -> synchronized(this) { hosted(r).status = 2; true } },
        "GET /stream/list" to { r ->
            r.account()
            val offset = r.query("offset")?.toIntOrNull() ?: 0
            val limit = r.query("limit")?.toIntOrNull() ?: 20
            synchronized(this) { streams.filter { it.status == 1 }.reversed().drop(offset).take(limit).map(::model) }
        },
        "POST /stream/join" to { r ->
            val me = r.account()
            synchronized(this) {
                val stream = stream(r)
                if (stream.status != 1) throw BackendStore.ApiError(1302, "This stream has ended.")
                if (me.userId in stream.kicked) throw BackendStore.ApiError(1301, "You have been removed from this stream.")
                if (stream.viewers.add(me.userId)) stream.views++
                mapOf("stream" to model(stream), "playbackUrl" to playbackUrl(stream), "channelId" to stream.slug, "isMuted" to (me.userId in stream.muted))
            }
        },
        // Home's Music tab: the live streams of its tag (-6), newest first, each a song whose link is its web page (the row opens it in the app's web page).
        "GET /app/music" to { r ->
            r.account()
            streams.filter { it.status == 1 && it.tagId == -6 }.reversed().mapIndexed { i, s ->
                mapOf("id" to s.id, "title" to s.title, "url" to "${baseUrl()}app/music/song?id=${s.id}", "image" to s.cover, "orderIndex" to i)
            }
        },
        // A song's web page: its stream's title and host.
        "GET /app/music/song" to { r ->
            val s = streams.firstOrNull { "${it.id}" == r.query("id") } ?: throw BackendStore.ApiError(1300, "Stream not found.")
            BackendServer.Raw("<html><body><h1>${s.title}</h1><p>${s.host.displayName}</p></body></html>")
        },
        // The host's messages to keep, by the stream's id or slug; the last floating text (type 6) is what joining viewers get.
        "POST /stream/achieved-messages" to { r ->
            synchronized(this) { live(r); hosted(r).messages += r.body.getAsJsonArray("messages")?.map { it.asJsonObject }.orEmpty(); true }
        },
        "POST /stream/floating-text-sticker" to { r ->
            r.account()
            synchronized(this) { stream(r).messages.lastOrNull { it.get("messageType")?.asInt == 6 } }
        },
        "POST /stream/detail" to { r ->
            val me = r.account()
            synchronized(this) {
                // The viewer's pre-live page asks by title and password: a protected stream answers only to its own,
                // and by its slug only to its host.
                val title = r.body.str("title") ?: return@synchronized stream(r).also {
                    if (it.password.isNotEmpty() && it.host != me) throw BackendStore.ApiError(1306, "This stream needs its password.")
                }.let(::model)
                val s = streams.lastOrNull { it.status == 1 && it.title == title } ?: throw BackendStore.ApiError(1300, "Stream not found.")
                if (s.password != r.body.str("password").orEmpty()) throw BackendStore.ApiError(1305, "The stream's password is wrong.")
                model(s)
            }
        },
        // The cover picked on the go-live page, uploaded once the stream has begun (multipart: slug, image).
        "POST /stream/cover" to { r ->
            synchronized(this) {
                val s = hosted(r)
                s.cover = "${baseUrl()}covers/${s.slug}/${r.body.str("image") ?: throw BackendStore.ApiError(1002, "image is required.")}"
                model(s)
            }
        },
        "POST /stream/view" to { r -> synchronized(this) { mapOf("viewCount" to stream(r).views) } },
        // A live stream's host announces it (the app's chat shows the announcement); anyone else is refused.
        "POST /stream/announcement" to { r ->
            val me = r.account()
            synchronized(this) {
                val stream = live(r)
                if (stream.host != me) throw BackendStore.ApiError(1303, "Only the host can announce the stream.")
                true
            }
        },
        // No video reaches this stand-in, so an IVS channel's ingest bitrate is never measured.
        "POST /ivs/bitrate" to { r -> r.account(); null },
        "POST /stream/leave" to { r ->
            val me = r.account()
            synchronized(this) { stream(r).viewers.remove(me.userId) }
            true
        },
        "GET /stream/viewers" to { r ->
            r.account()
            synchronized(this) {
                val stream = find(r.query("slug") ?: r.query("streamId"))
                stream.viewers.mapNotNull { store.accounts[it] }.map(::user)
            }
        },
        "POST /stream/like" to { r ->
            r.account()
            synchronized(this) {
                val stream = live(r)
                stream.likes += maxOf(1, r.body.get("count")?.asInt ?: 1)
                mapOf("likeCount" to stream.likes)
            }
        },
        "POST /stream/share" to { r -> r.account(); synchronized(this) { live(r).shares++ }; true },
        "POST /stream/report" to { r ->
            val me = r.account()
            synchronized(this) {
                val stream = stream(r)
                if (stream.host == me) throw BackendStore.ApiError(1310, "You cannot report your own stream.")
                if (!stream.reportedBy.add(me.userId)) throw BackendStore.ApiError(1311, "You have reported this stream already.")
            }
            true
        },
        "POST /stream/unreport" to { r -> val me = r.account(); synchronized(this) { stream(r).reportedBy.remove(me.userId) } },
        "POST /stream/kick" to { r -> moderate(r) { s, id -> s.kicked.add(id); s.viewers.remove(id) } },
        "POST /stream/unkick" to { r -> moderate(r) { s, id -> s.kicked.remove(id) } },
        "POST /stream/mute" to { r -> moderate(r) { s, id -> s.muted.add(id) } },
        "POST /stream/unmute" to { r -> moderate(r) { s, id -> s.muted.remove(id) } },
        "POST /stream/kick/status" to { r -> r.account(); synchronized(this) { target(r) in stream(r).kicked } },
        "POST /stream/mute/status" to { r -> r.account(); synchronized(this) { target(r) in stream(r).muted } },
        "POST /user/follow" to { r -> follow(r, true) },
        "POST /user/unfollow" to { r -> follow(r, false) },
    )

    private fun JsonObject.str(name: String): String? = get(name)?.takeIf { !it.isJsonNull }?.asString

    private fun find(key: String?): Stream =
        streams.lastOrNull { key != null && (it.slug == key || it.id.toString() == key) }
            ?: throw BackendStore.ApiError(1300, "Stream not found.")

    private fun stream(r: Request) = find(r.body.str("slug") ?: r.body.str("streamId"))

    private fun live(r: Request) = stream(r).also {
        if (it.status != 1) throw BackendStore.ApiError(1302, "This stream has ended.")
    }

    /** The caller's own stream: only its host may end or moderate it. */
    private fun hosted(r: Request): Stream {
        val me = r.account()
        val stream = stream(r)
        if (stream.host != me) throw BackendStore.ApiError(1303, "Only the host can do this.")
        return stream
    }

    private fun target(r: Request): Int = r.body.get("userId")?.takeIf { !it.isJsonNull }?.asInt
        ?: throw BackendStore.ApiError(1002, "userId is required.")

    private fun moderate(r: Request, change: (Stream, Int) -> Unit): Boolean = synchronized(this) {
        val stream = hosted(r)
        val userId = target(r)
        if (userId == stream.host.userId) throw BackendStore.ApiError(1304, "The host cannot be removed or muted.")
        change(stream, userId)
        true
    }

    private fun follow(r: Request, on: Boolean): Map<String, Int> {
        val me = r.account()
        val userId = target(r)
        synchronized(store) {
            val other = store.accounts[userId] ?: throw BackendStore.ApiError(404, "User not found.")
            if (other == me) throw BackendStore.ApiError(1320, "You cannot follow yourself.")
            if (on) other.followers.add(me.userId) else other.followers.remove(me.userId)
            return mapOf("followingCount" to store.accounts.values.count { me.userId in it.followers })
        }
    }

    private fun user(a: BackendStore.Account) = mapOf(
        "userId" to a.userId, "userName" to a.userName, "displayName" to a.displayName,
        "followerCount" to a.followers.size,
    )

    private fun model(s: Stream) = mapOf(
        "id" to s.id, "slug" to s.slug, "title" to s.title, "userId" to s.host.userId, "user" to user(s.host),
        "publisher" to mapOf("userId" to s.host.userId, "userName" to s.host.userName, "displayName" to s.host.displayName),
        "status" to s.status, "isIvs" to true, "viewCount" to s.views, "likeCount" to s.likes,
        "webStreamUrl" to playbackUrl(s), "coverImage" to s.cover, "clubId" to s.clubId.takeIf { it != 0 }, "cartUrl" to cartUrl(s),
    )

    private fun playbackUrl(s: Stream) = "${baseUrl()}live/${s.slug}.m3u8"

    /** Whether a host has shop products; ProductRoutes, which keeps them, answers it. */
    var hasProducts: (BackendStore.Account) -> Boolean = { false }

    /** The link of a stream's shop, for a host who has products (the app shows its cart then), or for the host itself ([own]). */
    fun cartUrl(s: Stream, own: Boolean = false) = if (own || hasProducts(s.host)) "${baseUrl()}stream/products?slug=${s.slug}" else null
}
