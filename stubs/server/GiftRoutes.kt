/*
 * Stand-in for the app's REST backend (which cannot be had), gifts part: the gift store (a gift that a
 * level above the caller's unlocks comes locked), club and surprise gifts, sending a gift (the sender's coins, "beans", go down by its cost and the receiver's
 * gold goes up by its worth; the sender's level comes back with it; a surprise gift draws a prize among the store's gifts), red packets sent into a stream and grabbed share by share, lucky-ticket
 * (ValnoTo) bought (each held by its buyer) and drawn for coins, the coin packs for sale and the creator's wallet balance. Coins and red packets are held in memory beside
 * the BackendStore's accounts; gold received is the profile part's leaderboard gold. The dice
 * mini-game (a game server) is a plain stand-in: a bet costs its price, three dice decide "Big" (11
 * and up) or "Small", and a winning bet pays back twice its price. The inventory: the items each user
 * owns by type, each until its expiry, listed a page at a time and worn (equipped) by type. A bought deal (KDeals) is redeemed by agreeing to
 * its terms (PDPA).
 */
package stubs.server

import java.security.SecureRandom
import java.util.WeakHashMap

class GiftData {
    class Gift(val id: Int, val name: String, val costBean: Int, val receiveGold: Int, val type: Int = 0, val clubId: Int = 0)

    class RedPacket(val id: Int, val sender: Int, val streamId: Int, val amount: Int, val quantity: Int, val isRandom: Boolean,
                    val message: String? = null, val activeAt: Long = System.currentTimeMillis() / 1000) {
        /** Each grabber's user id to the coins they got, in the order they grabbed. */
        val grabs = linkedMapOf<Int, Int>()
    }

    /** Each user's coin balance; a new user has none until a purchase or a test gives some. */
    val beans = mutableMapOf<Int, Long>()
    val gifts = mutableListOf(
        Gift(1, "Rose", 10, 8),
        Gift(2, "Heart", 50, 40),
        Gift(3, "Rocket", 500, 400, type = 2),
        Gift(4, "Mystery box", 100, 80, type = 3),
        Gift(5, "Club badge", 20, 16, clubId = 1),
    )
    /** The lucky-ticket prizes: coins won by a draw, the last one the jackpot. */
    val ticketPrizes = listOf(0, 5, 10, 50, 1000)
    val ticketCost = 10
    /** The lucky ticket's gift id: the panel leaves a gift with id 0 as a blank slot. */
    val ticketGiftId = 6
    /** Each user's lucky tickets bought and not yet drawn. */
    val tickets = mutableMapOf<Int, Int>()
    val redPackets = mutableListOf<RedPacket>()

    /** The dice game: one round at a time; a round's result is rolled once, when it is first asked for. */
    class Bet(val userId: Int, val itemId: Int, val priceId: Int)
    class Round(val id: Int, val start: Long) {
        val bets = mutableListOf<Bet>()
        var dice: List<Int>? = null
    }
    val betItems = listOf(1 to "Small", 2 to "Big")
    val betPrices = listOf(1 to 10, 2 to 50, 3 to 100)
    val rounds = mutableListOf(Round(1, System.currentTimeMillis()))

    /** An owned item of a type (0 badges, 1 chat frames, ... 6 profile entrances); order is a worn badge's place. */
    class Item(val id: Int, val type: Int, val name: String, var equipped: Boolean = false, var order: Int = 0,
               val expiresAt: Long = System.currentTimeMillis() + 7 * 86_400_000L)
    val items = mutableMapOf<Int, MutableList<Item>>()
}

private val giftData = WeakHashMap<BackendStore, GiftData>()

val BackendStore.gifts: GiftData get() = synchronized(giftData) { giftData.getOrPut(this) { GiftData() } }

private val random = SecureRandom()

fun giftRoutes(store: BackendStore): Map<String, (HomeRequest) -> Any?> {
    val data = store.gifts
    fun beans(id: Int) = data.beans[id] ?: 0L
    fun gold(id: Int) = (store.profile.gold[id] ?: 0).toLong()
    fun spend(id: Int, amount: Int) {
        if (amount <= 0) throw BackendStore.ApiError(1002, "amount must be positive.")
        if (beans(id) < amount) throw BackendStore.ApiError(1401, "Not enough coins.")
        data.beans[id] = beans(id) - amount
        store.spent(id, amount.toLong())
    }
    // Each kind is a category of its own (the panel's tab): the store's gifts, surprise gifts, a club's gifts.
    fun giftModel(g: GiftData.Gift) = (if (g.clubId != 0) 3 to "Club" else if (g.type == 3) 2 to "Surprise" else 1 to "Gifts").let { (id, name) ->
        mapOf("giftId" to g.id, "giftName" to g.name, "costBean" to g.costBean, "receiveGold" to g.receiveGold, "giftType" to "${g.type}",
            "categoryId" to id, "categoryName" to name) }
    fun wallet(a: BackendStore.Account) = mapOf("userId" to a.userId, "userName" to a.userName,
        "displayName" to a.displayName, "totalBean" to beans(a.userId), "totalGold" to gold(a.userId)) +
        store.levelPoints(a.userId).let { it + ("level" to it["userLevel"]) }
    fun store(me: BackendStore.Account, key: String, list: List<Map<String, Any?>>) =
        mapOf("totalBean" to beans(me.userId), "totalGold" to gold(me.userId), key to list)
    fun winningItem(round: GiftData.Round) = if (round.dice!!.sum() >= 11) 2 else 1
    fun result(round: GiftData.Round) = round.dice!!.let { d ->
        mapOf("id" to round.id, "betItemName" to data.betItems.first { it.first == winningItem(round) }.second,
            "dice1" to d[0], "dice2" to d[1], "dice3" to d[2],
            "totalBetDiamondWin" to round.bets.filter { it.itemId == winningItem(round) }.sumOf { b -> 2 * data.betPrices.first { it.first == b.priceId }.second })
    }
    fun betUser(a: BackendStore.Account, item: Pair<Int, String>? = null, price: Pair<Int, Int>? = null) = mapOf("userId" to a.userId,
        "diceBetItemId" to (item?.first ?: 0), "diceBetItemName" to item?.second, "diceBetPriceId" to (price?.first ?: 0),
        "diceBetPriceBean" to (price?.second ?: 0), "totalBean" to beans(a.userId))
    fun gameState(round: GiftData.Round, me: BackendStore.Account) = mapOf(
        "currentSession" to mapOf("id" to round.id, "startDate" to round.start, "endDate" to round.start + 30_000,
            // The seconds of betting left in the round, as a viewer who opens the game mid-round gets them.
            "timeToPlay" to maxOf(0L, round.start + 30_000 - System.currentTimeMillis()) / 1000,
            "timeToRolling" to 5, "timeViewResult" to 5, "timeToViewResult" to 5, "timeToBreak" to 5, "status" to if (round.dice == null) 1 else 2),
        "betItems" to data.betItems.map { mapOf("id" to it.first, "name" to it.second, "winRate" to "x2") },
        "betPrices" to data.betPrices.map { mapOf("id" to it.first, "amountBean" to it.second, "name" to "${it.second}") },
        "userBets" to round.bets.filter { it.userId == me.userId }.map { b -> mapOf("userId" to b.userId, "diceBetItemId" to b.itemId, "diceBetPriceId" to b.priceId) },
        "topUserWins" to emptyList<Any>(), "user" to betUser(me))
    fun deal(r: HomeRequest) = r.me().let { me -> synchronized(store) { store.creator.purchasedDeals.firstOrNull {
        it.userId == me.userId && it.orderNumber == r.str("orderNumber") } } ?: throw BackendStore.ApiError(404, "Deal not found.") }
    fun send(r: HomeRequest, types: Set<Int>): Any {
        val me = r.me()
        synchronized(data) {
            val gift = data.gifts.firstOrNull { it.id == r.int("giftId") && it.type in types }
                ?: throw BackendStore.ApiError(1400, "Gift not found.")
            val receiver = store.accounts[r.int("receiverUserId")] ?: throw BackendStore.ApiError(404, "User not found.")
            if (receiver == me) throw BackendStore.ApiError(1402, "You cannot send a gift to yourself.")
            spend(me.userId, gift.costBean)
            store.profile.gold[receiver.userId] = (store.profile.gold[receiver.userId] ?: 0) + gift.receiveGold
            store.gave(Gifted(me.userId, receiver.userId, gift.costBean, gift.receiveGold, gift.clubId, r.body.get("isInPk")?.asBoolean == true))
            // A surprise gift's prize is one of the store's gifts, drawn at random: its sender is told it, and everyone hears of it.
            val prize = data.gifts.filter { it.clubId == 0 && it.type in 0..2 }.takeIf { gift.type == 3 }?.let { it[random.nextInt(it.size)] }
            store.giftSent(me, receiver, gift, prize)
            return mapOf("sender" to wallet(me), "receiver" to wallet(receiver), "gift" to prize?.let(::giftModel))
        }
    }
    return mapOf(
        // A gift that a level above the caller's unlocks (ProfileData.levelGifts) comes locked, with that level.
        "GET /gift/store" to { r -> val me = r.me(); val level = levelOf(synchronized(store) { store.profile.points[me.userId] ?: 0L })
            synchronized(data) { store(me, "gifts", data.gifts.filter { it.clubId == 0 && it.type != 3 }.map { g ->
                val unlock = store.profile.levelGifts.entries.firstOrNull { it.value == g.id }?.key ?: 0
                giftModel(g) + mapOf("isLock" to (unlock > level), "currentLevel" to unlock) }) } },
        "GET /gift/club" to { r -> r.me(); synchronized(data) { data.gifts.filter { it.clubId != 0 && it.clubId == r.int("clubId") }.map(::giftModel) } },
        "GET /gift/surprise" to { r -> r.me(); synchronized(data) { data.gifts.filter { it.type == 3 }.map(::giftModel) } },
        "POST /gift/send" to { r -> send(r, setOf(0, 1, 2)) },
        "POST /gift/surprise/send" to { r -> send(r, setOf(3)) },
        // A poke back sends the poke's gift to the user who poked (PokeBackRequest: giftId, receiverUserId).
        "POST /stream/poke-back" to { r -> send(r, setOf(0, 1, 2)) },
        // The gifts a viewer can poke a user with, and that user (PokeGiftRequest: slug, hostUserId).
        "POST /stream/poke-gifts" to { r ->
            val me = r.me()
            val user = store.accounts[r.int("hostUserId")] ?: throw BackendStore.ApiError(404, "User not found.")
            mapOf("gifts" to synchronized(data) { data.gifts.filter { it.clubId == 0 && it.type in 0..2 }.map { giftModel(it) + mapOf("giftType" to it.type, "type" to 0) } },
                "userDetail" to mapOf("userId" to user.userId, "userName" to user.userName, "displayName" to user.displayName,
                    "isFollowing" to (me.userId in user.followers)))
        },
        "GET /gift/valnoto" to { r -> r.me(); mapOf("valnoToGifts" to listOf(mapOf("giftId" to data.ticketGiftId, "giftName" to "Lucky ticket", "costBean" to data.ticketCost, "giftType" to "5"))) },
        // A lucky ticket sent to the host: it costs the sender its price and gives the host gold, as a gift does; the sender holds it to draw.
        "POST /gift/valnoto/send" to { r ->
            val me = r.me()
            synchronized(data) {
                val receiver = store.accounts[r.int("receiverUserId")] ?: throw BackendStore.ApiError(404, "User not found.")
                if (receiver == me) throw BackendStore.ApiError(1402, "You cannot send a gift to yourself.")
                spend(me.userId, data.ticketCost)
                store.profile.gold[receiver.userId] = (store.profile.gold[receiver.userId] ?: 0) + data.ticketCost * 8 / 10
                data.tickets[me.userId] = (data.tickets[me.userId] ?: 0) + 1
                mapOf("sender" to wallet(me), "receiver" to wallet(receiver))
            }
        },
        // Draws [amount] of the caller's tickets: each wins one of the prizes, in coins; totalTicket is what is left.
        "POST /stream/valnoto/draw" to { r ->
            val me = r.me()
            val count = r.int("amount")
            synchronized(data) {
                val held = data.tickets[me.userId] ?: 0
                if (count <= 0 || count > held) throw BackendStore.ApiError(1410, "Not enough lucky tickets.")
                data.tickets[me.userId] = held - count
                val prizes = List(count) { i ->
                    val p = random.nextInt(data.ticketPrizes.size)
                    data.beans[me.userId] = beans(me.userId) + data.ticketPrizes[p]
                    mapOf("id" to i + 1, "giftId" to r.int("giftId"), "icon" to null, "valnoToName" to "Prize ${p + 1}",
                        "receiverBean" to data.ticketPrizes[p], "isJackpot" to (p == data.ticketPrizes.lastIndex))
                }
                mapOf("totalTicket" to held - count, "valnoToReceiver" to prizes)
            }
        },
        // The lucky tickets: the one kind this stand-in sells, as many as the caller holds, with its prizes.
        "GET /stream/valnoto/tickets" to { r -> val me = r.me(); synchronized(data) { listOf(mapOf("giftId" to data.ticketGiftId, "giftName" to "Lucky ticket", "icon" to "",
            "totalTicket" to (data.tickets[me.userId] ?: 0), "luckyBags" to data.ticketPrizes.mapIndexed { p, coins -> mapOf("id" to p + 1,
                "giftId" to data.ticketGiftId, "icon" to null, "valnoToName" to "Prize ${p + 1}", "receiverBean" to coins, "isJackpot" to (p == data.ticketPrizes.lastIndex)) })) } },
        // The caller's latest red packet (sent or grabbed) and its receivers by amount, a page at a time; 1208 while shares are left.
        "POST /red-package/leader-board" to { r ->
            val me = r.me()
            synchronized(data) {
                val packet = data.redPackets.lastOrNull { it.sender == me.userId || me.userId in it.grabs }
                    ?: throw BackendStore.ApiError(1404, "Red packet not found.")
                if (packet.grabs.size < packet.quantity) throw BackendStore.ApiError(1208, "The red packet is still being grabbed.")
                val sender = store.accounts[packet.sender]
                val size = r.int("pageSize", 10)
                mapOf("sender" to mapOf("userId" to packet.sender, "userName" to sender?.userName, "displayName" to sender?.displayName),
                    "redPacketSend" to mapOf("id" to packet.id, "amountBean" to packet.amount),
                    "receivers" to packet.grabs.entries.sortedByDescending { it.value }.mapIndexed { i, (id, coins) -> mapOf("rank" to i + 1,
                        "userId" to id, "displayName" to store.accounts[id]?.displayName, "amountBean" to coins) }
                        .drop((r.int("page", 1) - 1).coerceAtLeast(0) * size).take(size))
            }
        },
        "GET /red-package" to { r -> val me = r.me(); synchronized(data) { store(me, "redPacketList", listOf(100, 500, 1000).mapIndexed { i, a ->
            mapOf("giftId" to i + 1, "giftName" to "Red packet", "costBean" to a, "giftType" to "4") }) } },
        "GET /red-package/terms" to { r -> r.me(); mapOf(
            "amountBeanFixed" to listOf(100, 500, 1000).mapIndexed { i, a -> mapOf("id" to i + 1, "amountBean" to a) },
            "amountBeanCustom" to listOf(mapOf("id" to 4, "amountBean" to 50, "condition" to "At least "))) },
        "POST /red-package/send" to { r ->
            val me = r.me()
            val amount = r.int("amount")
            val quantity = r.int("quantity")
            if (quantity <= 0 || quantity > amount) throw BackendStore.ApiError(1403, "Each share needs at least one coin.")
            synchronized(data) {
                spend(me.userId, amount)
                data.redPackets += GiftData.RedPacket(data.redPackets.size + 1, me.userId, r.int("streamId"), amount, quantity,
                    r.body.get("isRandom")?.asBoolean ?: false, r.str("message"))
                store.redPacketSent(me, r.int("streamId"), amount, r.str("message"))
                mapOf("sender" to wallet(me), "receiver" to store.accounts[r.int("receiverId")]?.let(::wallet))
            }
        },
        // The red packets of a stream that the caller can still grab, each with its sender and when it opens (seconds).
        "POST /red-package/current" to { r ->
            val me = r.me()
            synchronized(data) {
                data.redPackets.filter { it.streamId == r.int("streamId") && it.grabs.size < it.quantity && me.userId !in it.grabs }.map {
                    val sender = store.accounts[it.sender]
                    mapOf("sender" to mapOf("userId" to it.sender, "userName" to sender?.userName, "displayName" to sender?.displayName),
                        "redPacketSend" to mapOf("id" to it.id, "amountBean" to it.amount, "message" to it.message, "datetimeActiveTimestamp" to it.activeAt))
                }
            }
        },
        "POST /red-package/grab" to { r ->
            val me = r.me()
            synchronized(data) {
                val packet = data.redPackets.firstOrNull { it.id == r.int("redPacketSendId") && it.streamId == r.int("streamId") }
                    ?: throw BackendStore.ApiError(1404, "Red packet not found.")
                if (me.userId in packet.grabs) throw BackendStore.ApiError(1405, "You have already grabbed this red packet.")
                val left = packet.quantity - packet.grabs.size
                if (left == 0) throw BackendStore.ApiError(1406, "This red packet is empty.")
                val rest = packet.amount - packet.grabs.values.sum()
                // The last share takes what is left; a random share leaves at least one coin for each after it.
                val share = when {
                    left == 1 -> rest
                    packet.isRandom -> 1 + random.nextInt(rest - left + 1)
                    else -> packet.amount / packet.quantity
                }
                packet.grabs[me.userId] = share
                data.beans[me.userId] = beans(me.userId) + share
                mapOf("rank" to packet.grabs.size, "amountBean" to share, "redPacketAmountBean" to packet.amount)
            }
        },
        "GET /game/session" to { r ->
            val me = r.me()
            synchronized(data) { gameState(data.rounds.last(), me) }
        },
        "POST /game/bet" to { r ->
            val me = r.me()
            synchronized(data) {
                val round = data.rounds.last()
                val id = r.int("gamePlayId")
                if (id == 0) throw BackendStore.ApiError(1250, "gamePlayId is required.")
                if (data.rounds.none { it.id == id }) throw BackendStore.ApiError(1254, "Game not found.")
                if (id != round.id || round.dice != null) throw BackendStore.ApiError(1253, "This round has ended.")
                val price = data.betPrices.firstOrNull { it.first == r.int("betPriceId") } ?: throw BackendStore.ApiError(1256, "Bet price not found.")
                val item = data.betItems.firstOrNull { it.first == r.int("betItemId") } ?: throw BackendStore.ApiError(1257, "Bet item not found.")
                if (beans(me.userId) < price.second) throw BackendStore.ApiError(1049, "Not enough coins.")
                data.beans[me.userId] = beans(me.userId) - price.second
                store.spent(me.userId, price.second.toLong())
                round.bets += GiftData.Bet(me.userId, item.first, price.first)
                mapOf("user" to betUser(me, item, price), "request" to mapOf("betItemId" to item.first, "betPriceId" to price.first, "gamePlayId" to id))
            }
        },
        "POST /game/result" to { r ->
            val me = r.me()
            synchronized(data) {
                val round = data.rounds.firstOrNull { it.id == r.int("gamePlayId") } ?: throw BackendStore.ApiError(1254, "Game not found.")
                if (round.dice == null) {
                    round.dice = List(3) { 1 + random.nextInt(6) }
                    val winner = winningItem(round)
                    for (bet in round.bets.filter { it.itemId == winner }) {
                        data.beans[bet.userId] = beans(bet.userId) + 2L * data.betPrices.first { it.first == bet.priceId }.second
                    }
                    data.rounds += GiftData.Round(round.id + 1, System.currentTimeMillis())
                }
                gameState(round, me) + mapOf("prevGamePlayId" to round.id, "gamePlayResult" to result(round))
            }
        },
        "POST /game/recent" to { r ->
            r.me()
            synchronized(data) { data.rounds.filter { it.dice != null }.takeLast(r.int("limit", 10)).reversed().map(::result) }
        },
        "POST /game/tracking" to { r -> r.me(); true },
        "POST /inventory/bag" to { r ->
            val me = r.me()
            val limit = r.int("limit", 10)
            synchronized(data) {
                val all = data.items[me.userId].orEmpty().filter { it.type == r.int("tabType") }
                val page = all.drop(r.int("nextId") * limit).take(limit)
                // "expire" is the time left, as the rows read it ("6D 23H 59M").
                mapOf("result" to page.map { val left = maxOf(0L, it.expiresAt - System.currentTimeMillis()) / 60_000
                    mapOf("id" to it.id, "name" to it.name, "isEquip" to it.equipped, "orderIndex" to it.order,
                        "expire" to "${left / 1440}D ${left / 60 % 24}H ${left % 60}M") },
                    "nextId" to r.int("nextId") + 1, "isEnd" to ((r.int("nextId") + 1) * limit >= all.size))
            }
        },
        // Wears the items listed of one type, in their order, and takes the others of that type off.
        "POST /inventory/bag/modify" to { r ->
            val me = r.me()
            val ids = r.body.getAsJsonArray("itemIds")?.map { it.asInt }.orEmpty()
            synchronized(data) {
                val mine = data.items[me.userId].orEmpty().filter { it.type == r.int("tabType") }
                if (ids.any { id -> mine.none { it.id == id } }) throw BackendStore.ApiError(1601, "Item not found.")
                mine.forEach { it.equipped = it.id in ids; it.order = ids.indexOf(it.id) + 1 }
                true
            }
        },
        // The coin packs the store sells and the caller's balance; buying one goes through the store, which answers unpaid here.
        "GET /iap/topups" to { r -> val me = r.me(); synchronized(data) { mapOf("totalBean" to beans(me.userId), "totalGold" to gold(me.userId),
            "topUps" to listOf(0.99f to 100, 4.99f to 550, 9.99f to 1200).mapIndexed { i, (usd, coins) -> mapOf("topupId" to "${i + 1}",
                "storeId" to "coins_$coins", "priceUsd" to usd, "bean" to coins, "name" to "$coins coins") }) } },
        // The terms of a deal the caller bought, and their agreement, which redeems the deal.
        "POST /telvotra/pdpa/check" to { r -> deal(r); mapOf("pdpaContent" to "<p>The seller may contact you about this deal.</p>") },
        "POST /telvotra/pdpa/update" to { r -> synchronized(store) { deal(r).redeemStatus = 1 }; true },
        "GET /analytics/balance" to { r ->
            val me = r.me()
            val gold = gold(me.userId)
            mapOf("balance" to gold.toDouble(), "formattedBalance" to "%,d".format(gold),
                "payoutRequestDescriptionMessage" to null, "minimumPayoutRequestMessage" to "At least 1,000 gold can be cashed out.",
                "minimumPayoutRequestAmount" to 1000)
        },
    )
}
