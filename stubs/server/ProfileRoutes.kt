/*
 * Stand-in for the app's REST backend (which cannot be had), profile part: blocking and unblocking
 * users, the caller's block list, the followers and following lists of a profile, and the settings
 * screen's switches, user reports, the daily missions (progress from what the user did today: logged in,
 * sent a gift, posted) with their claims and the daily-login days (a streak of days with a call, seven a
 * round), the leaderboards by period (gold sent or received, gold received in PK battles, a club's gifts,
 * subscriptions) and a host's top fans, each user's level (from their experience points: level L takes
 * 100·L² of them) with the gifts that levels unlock, their achievements (each past month's top three hosts
 * and gifters), and their VIP standing (from VIP points against the VIP levels' thresholds, each level with
 * its privileges) and the VIP road map page. Coins spent raise both kinds of points. Blocks, settings,
 * reports, gifts sent, deeds, claims and points are held in memory beside the BackendStore's accounts; a
 * block also ends the follows both ways.
 */
package stubs.server

import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Locale
import java.util.WeakHashMap

private val blocks = WeakHashMap<BackendStore, MutableMap<Int, MutableSet<Int>>>()

/** The ids that each user has blocked, in the order they were blocked. */
val BackendStore.blocked: MutableMap<Int, MutableSet<Int>>
    get() = synchronized(blocks) { blocks.getOrPut(this) { mutableMapOf() } }

private val savedSettings = WeakHashMap<BackendStore, MutableMap<Int, Map<String, Any?>>>()

/** Each user's last saved settings switches, under the names the app sends them. */
val BackendStore.settings: MutableMap<Int, Map<String, Any?>>
    get() = synchronized(savedSettings) { savedSettings.getOrPut(this) { mutableMapOf() } }

/** A gift sent: its coins and the gold it gave, its club (0 none), whether it went to a PK battle, and when. */
class Gifted(val sender: Int, val receiver: Int, val coins: Int, val gold: Int, val clubId: Int = 0, val inPk: Boolean = false,
             val at: LocalDateTime = LocalDateTime.now())

/** Something a user did that a daily mission counts ("login", once a day; "post"), and the day. */
class Deed(val userId: Int, val what: String, val on: LocalDate = LocalDate.now())

/** A claimed daily mission, or (missionId LOGIN_MISSION) a claimed login day of [stage], and the day. */
class Claim(val userId: Int, val missionId: Int, val stage: Int = 0, val on: LocalDate = LocalDate.now())

/** The mission id under which the app claims a login day. */
const val LOGIN_MISSION = 4

class ProfileData {
    /** The daily missions every user is offered, each counting one kind of deed (a gift is counted from [gifted]). */
    val missions = listOf(
        mapOf("missionId" to 1, "name" to "Log in", "description" to "Open the app today", "awardCount" to 10, "frequency" to 1, "deed" to "login"),
        mapOf("missionId" to 2, "name" to "Send a gift", "description" to "Send a gift to a host", "awardCount" to 20, "frequency" to 1, "deed" to "gift"),
        mapOf("missionId" to 3, "name" to "Create a post", "description" to "Share a new post", "awardCount" to 5, "frequency" to 1, "deed" to "post"),
    )
    val deeds = mutableListOf<Deed>()
    val claims = mutableListOf<Claim>()
    /** Reporter, reported user and the reason given. */
    val reports = mutableListOf<Triple<Int, Int, String?>>()
    /** Gold each user holds (received, less what was paid out). */
    val gold = mutableMapOf<Int, Int>()
    /** Every gift sent, oldest first: the leaderboards, top fans, achievements and the gift mission read it. */
    val gifted = mutableListOf<Gifted>()
    /** Experience points, which make a user's level, and the gift (by GiftData id) that each level unlocks. */
    val points = mutableMapOf<Int, Long>()
    val levelGifts = mapOf(1 to 1, 5 to 2, 10 to 3)
    /** VIP points, and the VIP levels with the points each needs. */
    val vipPoints = mutableMapOf<Int, Int>()
    val vipLevels = listOf("Member" to 0, "Silver" to 1000, "Gold" to 5000, "Platinum" to 20000)
    /** The VIP privileges: the VIP level from which each is given, its name and what it gives. */
    val privileges = listOf(
        Triple(1, "VIP badge", "A VIP badge beside your name in chats"),
        Triple(2, "Entrance effect", "Viewers see you arrive in a live stream"),
        Triple(3, "Chat frame", "A golden frame around your chat messages"),
    )
    /** The coins each login day of a round gives. */
    val loginAwards = listOf(10, 10, 20, 20, 30, 30, 50)
}

const val MAX_LEVEL = 300

/** The highest level (to MAX_LEVEL) whose 100·L² points [points] reach. */
fun levelOf(points: Long): Int = generateSequence(0) { it + 1 }.takeWhile { it <= MAX_LEVEL && 100L * it * it <= points }.last()

/** A user's level, their points and the points their level and the next one start at, as `GET user/level` gives them. */
fun BackendStore.levelPoints(userId: Int): Map<String, Any> {
    val points = profile.points[userId] ?: 0L
    val level = levelOf(points)
    return mapOf("userLevel" to level, "userPoint" to points, "prevLevelPoint" to 100L * level * level,
        "pointToNext" to 100L * (level + 1) * (level + 1), "maxLevel" to MAX_LEVEL)
}

private val profileData = WeakHashMap<BackendStore, ProfileData>()

val BackendStore.profile: ProfileData get() = synchronized(profileData) { profileData.getOrPut(this) { ProfileData() } }

/** Notes a gift sent, for the boards, the top fans and the gift mission. */
fun BackendStore.gave(gift: Gifted) = synchronized(profile) { profile.gifted += gift }

/** Coins spent raise the spender's VIP points and experience points alike. */
fun BackendStore.spent(userId: Int, coins: Long) = synchronized(profile) {
    profile.vipPoints[userId] = (profile.vipPoints[userId] ?: 0) + coins.toInt()
    profile.points[userId] = (profile.points[userId] ?: 0L) + coins
}

/** Notes a deed of [userId]; a login counts once a day. */
fun BackendStore.did(userId: Int, what: String) = synchronized(profile) {
    if (what != "login" || profile.deeds.none { it.userId == userId && it.what == what && it.on == LocalDate.now() }) profile.deeds += Deed(userId, what)
}

/** The span [start, end) of a ranking period code (LeaderBoardRankingModel.TYPE_*) at [now]; any other code is all time. */
fun span(code: Int, now: LocalDateTime = LocalDateTime.now()): Pair<LocalDateTime, LocalDateTime> {
    val day = now.truncatedTo(ChronoUnit.DAYS)
    val (start, unit) = when (code) {
        4, 5 -> now.truncatedTo(ChronoUnit.HOURS) to ChronoUnit.HOURS
        7, 8 -> day to ChronoUnit.DAYS
        9, 10 -> day.with(DayOfWeek.MONDAY) to ChronoUnit.WEEKS
        11, 12 -> day.withDayOfMonth(1) to ChronoUnit.MONTHS
        else -> return LocalDateTime.MIN to LocalDateTime.MAX
    }
    val back = if (code in setOf(5, 8, 10, 12)) 1L else 0L
    return start.minus(back, unit) to start.plus(1 - back, unit)
}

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

    // r.me() is asked before data is locked: a call's session look-up locks the store, then data (its login day).
    val data = store.profile
    fun level(id: Int) = levelOf(data.points[id] ?: 0L)
    fun vipLevel(id: Int) = data.vipLevels.indexOfLast { it.second <= (data.vipPoints[id] ?: 0) }

    /** The gifts sent within the period that a ranking code names. */
    fun gifts(code: Int): List<Gifted> {
        val (from, to) = span(code)
        return synchronized(data) { data.gifted.filter { it.at >= from && it.at < to } }
    }

    /** Gold of [gifts] by sender, or by receiver. */
    fun goldBy(gifts: List<Gifted>, senders: Boolean) = gifts.groupBy { if (senders) it.sender else it.receiver }.mapValues { (_, g) -> g.sumOf { it.gold } }

    /** A board page: the users of [totals] highest first, each total under [key], with their levels. */
    fun board(totals: Map<Int, Int>, r: HomeRequest, key: String = "totalGold"): Map<String, Any?> {
        val me = r.me()
        return page(totals.entries.sortedByDescending { it.value }.mapNotNull { (id, n) ->
            store.accounts[id]?.let { row(it, me) + mapOf(key to n, "level" to level(id), "vipLevel" to vipLevel(id)) }
        }, r)
    }

    /** A mission's state for a user today: 1 claimed, 0 done and to be claimed, 2 not done yet. */
    fun status(userId: Int, m: Map<String, Any>): Int = synchronized(data) {
        val today = LocalDate.now()
        val done = if (m["deed"] == "gift") data.gifted.count { it.sender == userId && it.at.toLocalDate() == today }
            else data.deeds.count { it.userId == userId && it.what == m["deed"] && it.on == today }
        when {
            data.claims.any { it.userId == userId && it.missionId == m["missionId"] && it.on == today } -> 1
            done >= m["frequency"] as Int -> 0
            else -> 2
        }
    }

    /** The seven login days of a user's round: the streak of days with a login up to today is its current stage. */
    fun loginDays(userId: Int): List<Map<String, Any>> = synchronized(data) {
        val days = data.deeds.filter { it.userId == userId && it.what == "login" }.map { it.on }.toSet()
        val today = LocalDate.now()
        val streak = generateSequence(today) { it.minusDays(1) }.takeWhile { it in days }.count()
        val current = if (streak == 0) 0 else (streak - 1) % 7 + 1
        val roundStart = today.minusDays((current - 1).coerceAtLeast(0).toLong())
        (1..7).map { stage -> mapOf("stage" to stage, "currentStage" to current, "award" to data.loginAwards[stage - 1],
            "isClaimed" to data.claims.any { it.userId == userId && it.missionId == LOGIN_MISSION && it.stage == stage && it.on >= roundStart }) }
    }

    /** The privileges VIP level [level] gives. */
    fun privileges(level: Int) = data.privileges.filter { it.first <= level }.mapIndexed { i, (_, name, text) ->
        mapOf("name" to name, "description" to text, "image" to "", "detailImage" to "", "orderIndex" to i)
    }

    /** A user's achievements: each past month's top three hosts (type 0) and gifters (type 1) by gold, newest first. */
    fun achievements(userId: Int): List<Map<String, Any?>> {
        val past = synchronized(data) { data.gifted.filter { YearMonth.from(it.at) < YearMonth.now() } }
        return past.groupBy { YearMonth.from(it.at) }.toSortedMap(reverseOrder()).flatMap { (month, gifts) ->
            listOf(0, 1).mapNotNull { type ->
                val rank = goldBy(gifts, type == 1).entries.sortedByDescending { it.value }.indexOfFirst { it.key == userId } + 1
                if (rank !in 1..3) null else mapOf("id" to month.year * 1000 + month.monthValue * 10 + type,
                    "eventName" to "Top ${if (type == 0) "hosts" else "gifters"} of ${month.format(DateTimeFormatter.ofPattern("MMMM yyyy", Locale.ENGLISH))}",
                    "eventDate" to month.atDay(1).atStartOfDay().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")),
                    "rank" to "$rank", "achievementType" to type)
            }
        }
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
            synchronized(store) { store.profile.reports.add(Triple(me.userId, target.userId, r.str("reason"))) }
            true
        },
        "GET /app/daily-mission" to { r ->
            val me = r.me()
            val missions = data.missions.map { (it - "deed") + ("status" to status(me.userId, it)) }
            mapOf("missionCompleted" to missions.count { it["status"] == 1 }, "totalMission" to missions.size, "missions" to missions)
        },
        "GET /app/daily-login-mission" to { r ->
            val days = loginDays(r.me().userId)
            mapOf("isShowPopUp" to days.any { it["stage"] == it["currentStage"] && it["isClaimed"] == false }, "missionLogins" to days)
        },
        // false for a mission not done today or claimed already, and for a login day not reached or claimed in this round
        "POST /app/daily-mission/claim" to { r ->
            val me = r.me()
            val id = r.int("missionId")
            if (id == LOGIN_MISSION) {
                val stage = r.int("stage")
                synchronized(data) {
                    val day = loginDays(me.userId).firstOrNull { it["stage"] == stage } ?: throw BackendStore.ApiError(404, "Login day not found.")
                    (day["isClaimed"] == false && stage <= day["currentStage"] as Int).also { if (it) data.claims += Claim(me.userId, id, stage) }
                }
            } else {
                val mission = data.missions.firstOrNull { it["missionId"] == id } ?: throw BackendStore.ApiError(404, "Mission not found.")
                synchronized(data) { (status(me.userId, mission) == 0).also { if (it) data.claims += Claim(me.userId, id) } }
            }
        },
        // Boards by period ("type"); userType 0 ranks the gifters by gold sent, any other the hosts by gold received.
        "POST /leaderboard" to { r -> board(goldBy(gifts(r.int("type")), r.int("userType") == 0), r) },
        // The hosts by gold received in PK battles.
        "POST /leaderboard/pk" to { r -> board(goldBy(gifts(r.int("type")).filter { it.inPk }, false), r) },
        // A club event's board: the club's gifts sent from its start date until its end date (as its detail sends them).
        "POST /leaderboard/club" to { r ->
            val club = synchronized(store) { store.creator.clubs.firstOrNull { it.clubId == r.int("clubId") } }
            board(goldBy(gifts(r.int("type")).filter { it.clubId != 0 && it.clubId == r.int("clubId") && club != null &&
                it.at >= club.startDate.atStartOfDay() && it.at < club.endDate.atStartOfDay() }, r.int("userType") == 0), r)
        },
        // topSubscriptionsType 0 ranks the creators by subscriptions taken up in the period, 1 the subscribers.
        "POST /leaderboard/subscription" to { r ->
            val (from, to) = span(r.int("type"))
            val taken = synchronized(store) { store.creator.subscriptions.filter { it.created.plusDays(1).atStartOfDay() > from && it.created.atStartOfDay() < to } }
            board(taken.groupingBy { if (r.int("topSubscriptionsType") == 1) it.userId else it.creatorId }.eachCount(), r, "totalSubscriptions")
        },
        // A user's (0: the caller's) gifters by gold sent to them in the period.
        "POST /user/top-fans" to { r ->
            val me = r.me()
            val host = r.int("userId").takeIf { it != 0 } ?: me.userId
            page(goldBy(gifts(r.int("type", 13)).filter { it.receiver == host }, true).entries.sortedByDescending { it.value }.mapNotNull { (id, gold) ->
                store.accounts[id]?.let { mapOf("userId" to id, "userName" to it.userName, "displayName" to it.displayName, "level" to level(id),
                    "totalGoldSend" to gold, "isFollow" to if (me.userId in it.followers) 1 else 0) }
            }, r)
        },
        "GET /user/level" to { r -> store.levelPoints(r.me().userId) },
        "GET /user/level/gifts" to { r ->
            r.me()
            store.profile.levelGifts.mapNotNull { (level, id) ->
                store.gifts.gifts.firstOrNull { it.id == id }?.let { mapOf("giftId" to it.id, "giftName" to it.name, "currentLevel" to level) }
            }
        },
        "POST /user/levels" to { r ->
            r.me()
            val names = r.body.getAsJsonArray("userNames")?.map { it.asString }.orEmpty()
            store.accounts.values.filter { it.userName in names }.map {
                mapOf("userId" to it.userId, "userName" to it.userName, "userLevel" to level(it.userId), "userVipLevel" to vipLevel(it.userId))
            }
        },
        // Pages count from 1 (nextId is the page).
        "POST /user/achievements" to { r ->
            val id = r.int("userId").takeIf { it != 0 } ?: r.me().userId
            val all = achievements(id)
            val limit = r.int("limit", 20).coerceAtLeast(1)
            val from = ((r.int("nextId", 1) - 1) * limit).coerceIn(0, all.size)
            val to = minOf(all.size, from + limit)
            mapOf("nextId" to r.int("nextId", 1) + 1, "isEnd" to (to >= all.size), "result" to all.subList(from, to))
        },
        "GET /vip/store" to { r ->
            val points = data.vipPoints[r.me().userId] ?: 0
            val levels = data.vipLevels
            val level = levels.indexOfLast { it.second <= points }
            val next = levels.getOrNull(level + 1)?.second
            val step = next?.let { it - levels[level].second }
            listOf(mapOf("userVipLevel" to level, "userVipPoints" to points, "userTotalVipPoints" to points,
                "pointToNextLevel" to (next?.minus(points) ?: 0),
                "currentPercentPoints" to (step?.let { (points - levels[level].second) * 100f / it } ?: 100f),
                "vipModels" to levels.mapIndexed { i, (name, need) ->
                    mapOf("id" to i, "name" to name, "points" to need, "isLock" to (i > level), "privileges" to privileges(i))
                }))
        },
        // The VIP road map page that the VIP screen opens: each level, its points and its privileges (a page, no session).
        "GET /vip/road-map" to { _ ->
            BackendServer.Raw(data.vipLevels.mapIndexed { i, (name, need) ->
                "<h2>$name</h2><p>$need VIP points</p><ul>" + privileges(i).joinToString("") { "<li>${it["name"]}: ${it["description"]}</li>" } + "</ul>"
            }.joinToString("", "<html><body><h1>VIP road map</h1>", "</body></html>"))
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
