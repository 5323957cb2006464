/*
 * Stand-in for the app's REST backend (which cannot be had), profile part: blocking and unblocking
 * users, the caller's block list, the followers and following lists of a profile, and the settings
 * screen's switches, user reports, the daily missions with their claims, the gold leaderboard and the clubs' (from the club gifts sent), each user's
 * level (from their experience points: level L takes 100·L² of them) with the gifts that levels unlock,
 * their achievements, and their VIP standing (from VIP points against the VIP levels' thresholds). Blocks,
 * settings, reports, claims, points and achievements are held in memory beside the BackendStore's
 * accounts; a block also ends the follows both ways.
 */
package stubs.server

import java.util.WeakHashMap

private val blocks = WeakHashMap<BackendStore, MutableMap<Int, MutableSet<Int>>>()

/** The ids that each user has blocked, in the order they were blocked. */
val BackendStore.blocked: MutableMap<Int, MutableSet<Int>>
    get() = synchronized(blocks) { blocks.getOrPut(this) { mutableMapOf() } }

private val savedSettings = WeakHashMap<BackendStore, MutableMap<Int, Map<String, Any?>>>()

/** Each user's last saved settings switches, under the names the app sends them. */
val BackendStore.settings: MutableMap<Int, Map<String, Any?>>
    get() = synchronized(savedSettings) { savedSettings.getOrPut(this) { mutableMapOf() } }

class ProfileData {
    /** The daily missions every user is offered; status 1 in a user's list means claimed. */
    val missions = mutableListOf(
        mapOf("missionId" to 1, "name" to "Watch a live stream", "description" to "Watch any live stream", "awardCount" to 10, "frequency" to 1),
        mapOf("missionId" to 2, "name" to "Send a gift", "description" to "Send a gift to a host", "awardCount" to 20, "frequency" to 1),
        mapOf("missionId" to 3, "name" to "Follow a host", "description" to "Follow someone new", "awardCount" to 5, "frequency" to 1),
    )
    val claimed = mutableMapOf<Int, MutableSet<Int>>()
    val reports = mutableListOf<Pair<Int, Int>>()
    /** Gold each user has received, which ranks the leaderboard. */
    val gold = mutableMapOf<Int, Int>()
    /** Experience points, which make a user's level, and the gift (by GiftData id) that each level unlocks. */
    val points = mutableMapOf<Int, Long>()
    val levelGifts = mapOf(1 to 1, 5 to 2, 10 to 3)
    /** Each user's achievements (AchievementModel's fields), newest first. */
    val achievements = mutableMapOf<Int, MutableList<Map<String, Any?>>>()
    /** VIP points, and the VIP levels with the points each needs. */
    val vipPoints = mutableMapOf<Int, Int>()
    val vipLevels = listOf("Member" to 0, "Silver" to 1000, "Gold" to 5000, "Platinum" to 20000)
}

const val MAX_LEVEL = 300

/** The highest level (to MAX_LEVEL) whose 100·L² points [points] reach. */
fun levelOf(points: Long): Int = generateSequence(0) { it + 1 }.takeWhile { it <= MAX_LEVEL && 100L * it * it <= points }.last()

private val profileData = WeakHashMap<BackendStore, ProfileData>()

val BackendStore.profile: ProfileData get() = synchronized(profileData) { profileData.getOrPut(this) { ProfileData() } }

fun profileRoutes(store: BackendStore): Map<String, (HomeRequest) -> Any?> {
    fun row(a: BackendStore.Account, me: BackendStore.Account) = mapOf(
        "userId" to a.userId, "userName" to a.userName, "displayName" to a.displayName, "gender" to a.gender,
        "isFollow" to (me.userId in a.followers),
    )

    /** One page from the offset nextId, as BaseDataPagingResponseModel reads it. */
    fun page(all: List<Map<String, Any?>>, r: HomeRequest): Map<String, Any?> {
        val from = r.int("nextId").coerceIn(0, all.size)
        val to = minOf(all.size, from + r.int("limit", 20).coerceAtLeast(1))
        return mapOf("nextId" to to, "isEnd" to (to >= all.size), "totalRecords" to all.size, "result" to all.subList(from, to))
    }

    fun profile(r: HomeRequest): BackendStore.Account {
        val id = r.int("profileId", r.int("userId"))
        return if (id == 0) r.me() else store.accounts[id] ?: throw BackendStore.ApiError(404, "User not found.")
    }

    return mapOf(
        "POST /user/block" to { r ->
            val me = r.me()
            val target = store.accounts[r.int("blockUserId")] ?: throw BackendStore.ApiError(404, "User not found.")
            if (target.userId == me.userId) throw BackendStore.ApiError(1031, "You cannot block yourself.")
            synchronized(store) {
                store.blocked.getOrPut(me.userId) { linkedSetOf() }.add(target.userId)
                target.followers.remove(me.userId)
                me.followers.remove(target.userId)
            }
            true
        },
        "POST /user/unblock" to { r ->
            val me = r.me()
            synchronized(store) { store.blocked[me.userId]?.remove(r.int("unBlockUserId")) ?: false }
        },
        "POST /user/blocked-users" to { r ->
            val me = r.me()
            val ids = synchronized(store) { store.blocked[me.userId]?.toList().orEmpty() }
            page(ids.mapNotNull { store.accounts[it] }.map { row(it, me) }, r)
        },
        "POST /user/setting-features" to { r ->
            val me = r.me()
            if (r.int("userId", me.userId) != me.userId) throw BackendStore.ApiError(403, "You can only change your own settings.")
            store.settings[me.userId] = r.body.entrySet().associate { (k, v) -> k to if (v.isJsonNull) null else v.asString }
            true
        },
        "POST /user/report" to { r ->
            val me = r.me()
            val target = store.accounts[r.int("reportedUserId")] ?: throw BackendStore.ApiError(404, "User not found.")
            synchronized(store) { store.profile.reports.add(me.userId to target.userId) }
            true
        },
        "GET /app/daily-mission" to { r ->
            val me = r.me()
            val done = synchronized(store) { store.profile.claimed[me.userId].orEmpty().toSet() }
            val missions = store.profile.missions.map { it + ("status" to if (it["missionId"] in done) 1 else 0) }
            mapOf("missionCompleted" to missions.count { it["status"] == 1 }, "totalMission" to missions.size, "missions" to missions)
        },
        "POST /app/daily-mission/claim" to { r ->
            val me = r.me()
            val id = r.int("missionId")
            if (store.profile.missions.none { it["missionId"] == id }) throw BackendStore.ApiError(404, "Mission not found.")
            // false when it was claimed before
            synchronized(store) { store.profile.claimed.getOrPut(me.userId) { mutableSetOf() }.add(id) }
        },
        "POST /leaderboard" to { r ->
            val me = r.me()
            val gold = synchronized(store) { store.profile.gold.toMap() }
            page(store.accounts.values.sortedByDescending { gold[it.userId] ?: 0 }
                .map { row(it, me) + ("totalGold" to (gold[it.userId] ?: 0)) }, r)
        },
        // A club event's leaderboards: userType 1 its streamers by the club gifts' gold received, else its gifters by the coins spent on them.
        "POST /leaderboard/club" to { r ->
            val me = r.me()
            val streamers = r.int("userType") == 1
            val totals = synchronized(store.gifts) {
                store.gifts.clubGifts.filter { it.clubId == r.int("clubId") }.groupBy { if (streamers) it.receiverId else it.senderId }
                    .mapValues { (_, sent) -> sent.sumOf { if (streamers) it.gold else it.coins } }
            }
            page(totals.entries.sortedByDescending { it.value }.mapNotNull { (id, total) -> store.accounts[id]?.let { row(it, me) + ("totalGold" to total) } }, r)
        },
        "GET /user/level" to { r ->
            val points = synchronized(store) { store.profile.points[r.me().userId] ?: 0L }
            val level = levelOf(points)
            mapOf("userLevel" to level, "userPoint" to points, "prevLevelPoint" to 100L * level * level,
                "pointToNext" to 100L * (level + 1) * (level + 1), "maxLevel" to MAX_LEVEL)
        },
        "GET /user/level/gifts" to { r ->
            r.me()
            store.profile.levelGifts.mapNotNull { (level, id) ->
                store.gifts.gifts.firstOrNull { it.id == id }?.let { mapOf("giftId" to it.id, "giftName" to it.name, "currentLevel" to level) }
            }
        },
        // Pages count from 1 (nextId is the page).
        "POST /user/achievements" to { r ->
            val id = r.int("userId").takeIf { it != 0 } ?: r.me().userId
            val all = synchronized(store) { store.profile.achievements[id].orEmpty().toList() }
            val limit = r.int("limit", 20).coerceAtLeast(1)
            val from = ((r.int("nextId", 1) - 1) * limit).coerceIn(0, all.size)
            val to = minOf(all.size, from + limit)
            mapOf("nextId" to r.int("nextId", 1) + 1, "isEnd" to (to >= all.size), "result" to all.subList(from, to))
        },
        "GET /vip/store" to { r ->
            val points = synchronized(store) { store.profile.vipPoints[r.me().userId] ?: 0 }
            val levels = store.profile.vipLevels
            val level = levels.indexOfLast { it.second <= points }
            val next = levels.getOrNull(level + 1)?.second
            val step = next?.let { it - levels[level].second }
            listOf(mapOf("userVipLevel" to level, "userVipPoints" to points, "userTotalVipPoints" to points,
                "pointToNextLevel" to (next?.minus(points) ?: 0),
                "currentPercentPoints" to (step?.let { (points - levels[level].second) * 100f / it } ?: 100f),
                "vipModels" to levels.mapIndexed { i, (name, need) ->
                    mapOf("id" to i, "name" to name, "points" to need, "isLock" to (i > level), "privileges" to emptyList<Any>())
                }))
        },
        "POST /user/followers" to { r ->
            val me = r.me()
            page(profile(r).followers.mapNotNull { store.accounts[it] }.map { row(it, me) }, r)
        },
        "POST /user/following" to { r ->
            val me = r.me()
            val of = profile(r)
            page(store.accounts.values.filter { of.userId in it.followers }.map { row(it, me) }, r)
        },
    )
}
