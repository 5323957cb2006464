/*
 * Stand-in for the app's REST backend (which cannot be had), home part: the endpoints of the home
 * stream lists (tags, streams by tag, banners), user search, featured and newbie users, follow and
 * unfollow, and notifications. Live streams, banners and notifications are held in memory beside
 * the BackendStore's accounts; a follow also writes the followed user's notification. Also Home's
 * main page blocks. The live streams are the one store the viewer and host routes create and end.
 */
package stubs.server

import com.google.gson.JsonObject
import java.util.WeakHashMap

/** One request as the home routes read it: the caller's account (401 without one), body and query. */
class HomeRequest(val me: () -> BackendStore.Account, val body: JsonObject, val query: (String) -> String?) {
    fun int(name: String, default: Int = 0): Int =
        body.get(name)?.takeIf { !it.isJsonNull }?.asInt ?: query(name)?.toIntOrNull() ?: default

    fun str(name: String): String? = body.get(name)?.takeIf { !it.isJsonNull }?.asString ?: query(name)
}

class HomeData {
    class Notification(
        val notificationId: Int, val receiverId: Int, val actorId: Int, val type: Int,
        val message: String, val postId: Int = 0,
    ) {
        var isRead = false
        /** UTC, in the form NotificationItemModel.created is read in */
        val created: String = java.text.SimpleDateFormat("dd/MM/yyyy'T'HH:mm:ss.SSS'Z'")
            .apply { timeZone = java.util.TimeZone.getTimeZone("UTC") }.format(java.util.Date())
    }

    /** Tag ids below 1 name the app's own tabs (TagListLiveStreamModel.tagType); 0 is Home, its streams by region. */
    val tags = mutableListOf<Map<String, Any>>(
        mapOf("tagId" to 0, "tagName" to "Home"), mapOf("tagId" to -2, "tagName" to "Recommended"), mapOf("tagId" to -5, "tagName" to "Featured"),
        mapOf("tagId" to -4, "tagName" to "Newbie"), mapOf("tagId" to -6, "tagName" to "Music"),
        mapOf("tagId" to -3, "tagName" to "Club"), mapOf("tagId" to -7, "tagName" to "PK"),
    )
    /** Every stream created, live (status 1) or ended. */
    val streams = mutableListOf<ViewerRoutes.Stream>()
    val banners = mutableListOf<Map<String, Any?>>()
    val notifications = mutableListOf<Notification>()
    private var nextStreamId = 1
    private var nextNotificationId = 1

    /** A new live stream of [host]; the host's streams still live end. */
    @Synchronized
    fun goLive(host: BackendStore.Account, title: String, tagId: Int, tagName: String, isPk: Boolean = false, clubId: Int = 0): ViewerRoutes.Stream {
        streams.filter { it.host == host && it.status == 1 }.forEach { it.status = 2 }
        return ViewerRoutes.Stream(nextStreamId++, java.util.UUID.randomUUID().toString().take(8), title, host, tagId, tagName, clubId, isPk)
            .also { streams.add(it) }
    }

    /** The live streams, oldest first. */
    @Synchronized
    fun live(): List<ViewerRoutes.Stream> = streams.filter { it.status == 1 }

    @Synchronized
    fun notify(receiverId: Int, actor: BackendStore.Account, type: Int, message: String) {
        notifications.add(Notification(nextNotificationId++, receiverId, actor.userId, type, message))
    }
}

private val homeData = WeakHashMap<BackendStore, HomeData>()

val BackendStore.home: HomeData get() = synchronized(homeData) { homeData.getOrPut(this) { HomeData() } }

/** One page of a list from the cursor nextId (an offset), as BaseDataPagingResponseModel reads it. */
private fun <T> page(all: List<T>, r: HomeRequest): Map<String, Any?> {
    val from = r.int("nextId").coerceIn(0, all.size)
    val limit = r.int("limit", 20).coerceAtLeast(1)
    val to = minOf(all.size, from + limit)
    return mapOf("nextId" to to, "isEnd" to (to >= all.size), "totalRecords" to all.size, "result" to all.subList(from, to))
}

fun homeRoutes(store: BackendStore): Map<String, (HomeRequest) -> Any?> {
    val home = store.home

    fun following(me: BackendStore.Account) = store.accounts.values.filter { me.userId in it.followers }

    fun follow(r: HomeRequest, on: Boolean): Map<String, Any> {
        val me = r.me()
        val target = store.accounts[r.int("followUserId")] ?: throw BackendStore.ApiError(404, "User not found.")
        if (target.userId == me.userId) throw BackendStore.ApiError(1030, "You cannot follow yourself.")
        synchronized(store) {
            if (on && target.followers.add(me.userId)) home.notify(target.userId, me, 4, "${me.displayName} started following you")
            if (!on) target.followers.remove(me.userId)
        }
        return mapOf("followingCount" to following(me).size)
    }

    fun suggestion(a: BackendStore.Account, me: BackendStore.Account) = mapOf(
        "userId" to a.userId, "userName" to a.userName, "displayName" to a.displayName, "gender" to a.gender,
        "countryCode" to a.countryCode, "isFollow" to (me.userId in a.followers), "followerCount" to a.followers.size,
    )

    fun stream(s: ViewerRoutes.Stream): Map<String, Any?> {
        val host = s.host
        return mapOf(
            "streamId" to s.id, "slug" to s.slug, "title" to s.title, "coverImage" to s.cover,
            "viewCount" to s.views, "tagName" to s.tagName, "beginStream" to s.beginStream,
            "publisher" to mapOf(
                "userId" to host.userId, "userName" to host.userName, "displayName" to host.displayName,
                "countryCode" to host.countryCode, "isPk" to s.isPk,
                "firstLive" to (synchronized(home) { home.streams.count { it.host == host } } == 1),
            ),
        )
    }

    return mapOf(
        "GET /stream/tags" to { _ -> home.tags.toList() },
        "POST /stream/by-tag" to { r ->
            val tagId = r.int("tagId")
            val country = r.str("countryCode")?.takeIf { it.isNotBlank() }
            val live = home.live().filter { s ->
                when (tagId) {
                    0, -2 -> true
                    -3 -> s.clubId != 0 && (r.int("clubId") == 0 || s.clubId == r.int("clubId"))
                    -4 -> synchronized(home) { home.streams.count { it.host == s.host } } == 1
                    -7 -> s.isPk
                    else -> s.tagId == tagId
                } && (country == null || s.host.countryCode == country)
            }
            // Recommended lists the most watched first, every other tab the newest first.
            val sorted = if (tagId == -2) live.sortedByDescending { it.views } else live.reversed()
            page(sorted.map(::stream), r)
        },
        "GET /app/banners" to { _ -> home.banners.sortedBy { it["orderIndex"] as? Int ?: 0 } },
        // Home's main page in blocks: 1 the featured users and live streams (most watched first),
        // 2 the newbies, 3 the banners alone; the song sections come from no server here.
        "POST /app/home" to { r ->
            val me = r.me()
            val others = store.accounts.values.filter { it.userId != me.userId }
            val banners = home.banners.sortedBy { it["orderIndex"] as? Int ?: 0 }
            when (r.int("blockIndex")) {
                1 -> mapOf("banners" to banners,
                    "features" to others.sortedByDescending { it.followers.size }.take(20).map { suggestion(it, me) },
                    "liveStreams" to home.live().sortedByDescending { it.views }.map(::stream))
                2 -> mapOf("banners" to banners, "newbies" to others.sortedByDescending { it.userId }.take(20).map { suggestion(it, me) })
                else -> mapOf("banners" to banners)
            }
        },
        "POST /user/search" to { r ->
            val me = r.me()
            val word = r.str("displayName").orEmpty().trim()
            if (word.isEmpty()) throw BackendStore.ApiError(1002, "Type a name to search.")
            val found = store.accounts.values.filter {
                it.userId != me.userId && (it.displayName.contains(word, true) || it.userName.contains(word, true))
            }.sortedBy { it.userId }.map {
                mapOf("userId" to it.userId, "userName" to it.userName, "displayName" to it.displayName,
                    "gender" to it.gender, "isFollow" to (me.userId in it.followers))
            }
            page(found, r)
        },
        "GET /user/featured" to { r ->
            val me = r.me()
            store.accounts.values.filter { it.userId != me.userId && me.userId !in it.followers }
                .sortedByDescending { it.followers.size }.take(20).map { suggestion(it, me) }
        },
        "GET /user/newbies" to { r ->
            val me = r.me()
            store.accounts.values.filter { it.userId != me.userId }.sortedByDescending { it.userId }.take(20).map { suggestion(it, me) }
        },
        "POST /user/follow" to { r -> follow(r, true) },
        "POST /user/unfollow" to { r -> follow(r, false) },
        "POST /notification/list" to { r ->
            val me = r.me()
            val followed = following(me).map { it.userId }.toSet()
            // 0 (YOU) lists what was sent to the caller and marks it read; 1 (FOLLOWING) what the
            // people the caller follows received.
            val mine = r.int("notificationStatus") == 0
            val list = synchronized(home) {
                home.notifications.filter { if (mine) it.receiverId == me.userId else it.receiverId in followed }.reversed()
            }
            val result = page(list.map { n ->
                val actor = store.accounts[n.actorId]
                val receiver = store.accounts[n.receiverId]
                mapOf("notificationId" to n.notificationId, "notificationType" to n.type, "message" to n.message,
                    "postId" to n.postId, "isRead" to n.isRead, "created" to n.created,
                    "actionUser" to actor?.let { mapOf("userId" to it.userId, "userName" to it.userName, "displayName" to it.displayName) },
                    "receiver" to receiver?.let { mapOf("userId" to it.userId, "userName" to it.userName, "displayName" to it.displayName) })
            }, r)
            if (mine) list.forEach { it.isRead = true }
            result
        },
        // Regions are the app's countries, numbered from 1 in their listed order; a region's streams
        // are those of hosts from that country, newest first.
        "GET /stream/regions" to { _ -> store.countries.mapIndexed { i, c -> mapOf("id" to i + 1, "name" to c["name"]) } },
        "POST /stream/by-region" to { r ->
            val code = store.countries.getOrNull(r.int("regionId") - 1)?.get("isoCode")
                ?: throw BackendStore.ApiError(1003, "This region does not exist.")
            val live = home.live().filter { it.host.countryCode == code }
            page(live.reversed().map(::stream), r)
        },
        "GET /notification/unread-count" to { r ->
            val me = r.me()
            synchronized(home) { home.notifications.count { it.receiverId == me.userId && !it.isRead } }
        },
    )
}
