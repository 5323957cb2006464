/*
 * Stand-in for the app's REST backend (which cannot be had), creator part: an agency's talents, its
 * pending talent applications (approve, reject), the caller's own talent status, the agency settings'
 * choices and the caller's agency (looked up by id, joined, left, applied for and its settings saved). Applications are
 * held in memory beside the BackendStore's accounts; status numbers follow TalentStatus's order
 * (0 pending, 1 rejected, 2 approved, 3 terminated, 4 cancelled, 5 expired); and the creators'
 * subscription bundles, promotions and monthly package price, subscribing (in coins) and unsubscribing, their
 * subscribers and whom each user subscribes to; the clubs (listed, current by their dates, and each
 * one's detail) and the deals (KDeals): each seller's shop, a deal bought with the buyer's coins (the
 * seller's gold goes up by its price; 1049 when the coins fall short) and the deals each user has bought, paged; a
 * creator's earnings by source, subscription transactions, payouts of gold and the statements that list them.
 */
package stubs.server

import java.time.LocalDate
import java.util.WeakHashMap

class TalentApplication(val id: Int, val userId: Int, val agencyId: Int, val createdAt: String) {
    var status = 0
    var startDate: String? = null
    var endDate: String? = null
}

private val applications = WeakHashMap<BackendStore, MutableList<TalentApplication>>()

/** Every talent application made to an agency, oldest first. */
val BackendStore.talentApplications: MutableList<TalentApplication>
    get() = synchronized(applications) { applications.getOrPut(this) { mutableListOf() } }

/** Files a pending application of the user to the agency (another account). */
fun BackendStore.applyAsTalent(userId: Int, agencyId: Int): TalentApplication = synchronized(this) {
    if (talentApplications.any { it.userId == userId && it.status in setOf(0, 2) })
        throw BackendStore.ApiError(1201, "You already have an agency.")
    TalentApplication(talentApplications.size + 1, userId, agencyId, LocalDate.now().toString())
        .also { talentApplications.add(it) }
}

/** An agency's saved share settings (config keys) and whether its owner applied to be one (status 0 pending). */
class AgencySettings {
    var agencyFeeSetBy: Int? = null
    val keys = mutableMapOf<String, String?>()
    var applicationStatus: Int? = null
}

private val agencySettings = WeakHashMap<BackendStore, MutableMap<Int, AgencySettings>>()

val BackendStore.agencies: MutableMap<Int, AgencySettings>
    get() = synchronized(agencySettings) { agencySettings.getOrPut(this) { mutableMapOf() } }

/** The agency application form (multipart): recorded as the caller's pending application. */
fun agencyApplyRoutes(store: BackendStore): Map<String, (PostRoutes.Request) -> Any?> = mapOf(
    "POST /talent/agency/apply" to { r ->
        val me = r.account()
        val f = r.fields()
        if (f["companyName"].isNullOrBlank() || f["bralaTraName"].isNullOrBlank()) throw BackendStore.ApiError(400, "Missing company details.")
        synchronized(store) { store.agencies.getOrPut(me.userId) { AgencySettings() }.applicationStatus = 0 }
        true
    },
)

/** A creator's subscription bundle: months sold together at a discount. */
class SubscriptionBundle(val id: Int, val userId: Int, val durationMonth: Int, val discountPercent: Int, val created: String)

private val bundles = WeakHashMap<BackendStore, MutableList<SubscriptionBundle>>()

/** Every creator's subscription bundles, oldest first. */
val BackendStore.subscriptionBundles: MutableList<SubscriptionBundle>
    get() = synchronized(bundles) { bundles.getOrPut(this) { mutableListOf() } }

/** The monthly subscription price in gems that bundle prices are worked out from (this stand-in keeps no per-creator price). */
const val SUBSCRIPTION_MONTH_PRICE = 100

/** A creator's own monthly subscription package: the price set on the monthly subscription screen. */
class SubscriptionPackage(val id: Int, val userId: Int, var price: Int, val created: String) {
    var updated = created
}

private val packages = WeakHashMap<BackendStore, MutableMap<Int, SubscriptionPackage>>()

/** Each creator's package by user id. */
val BackendStore.subscriptionPackages: MutableMap<Int, SubscriptionPackage>
    get() = synchronized(packages) { packages.getOrPut(this) { mutableMapOf() } }

/** A club, open from its start to its end date; its gifts are GiftData's with its clubId. */
class Club(val clubId: Int, val name: String, val ownerId: Int, val startDate: LocalDate, val endDate: LocalDate)

/** A bought deal: the TelvoTraPurchasedProductModel fields that the list shows. */
class PurchasedDeal(val id: Int, val userId: Int, val name: String, val price: Long, val currency: String, val endDate: String,
                    val sellerId: Int = 0, val created: LocalDate = LocalDate.now()) {
    val orderNumber = "KD%06d".format(id)
    var redeemStatus = 0
}

/** A deal on sale in its seller's shop, priced in coins ("diamonds"). */
class Deal(val id: Int, val sellerId: Int, val name: String, val diamonds: Long)

/** A user's monthly subscription to a creator, taken up under a promotion or none (0). */
class Subscription(val id: Int, val userId: Int, val creatorId: Int, val price: Int, val expiredDate: String, val promotionId: Int = 0,
                   val created: LocalDate = LocalDate.now())

/** A creator's subscription promotion (type 1 a free trial of days, else a first-month discount). */
class SubscriptionPromotion(val id: Int, val userId: Int, val type: Int, val freeTrialDuration: Int, val discountPercent: Int,
                            val offerLimit: Int, val campaignDuration: Int, val created: String)

/** A payout of a creator's gold asked for from the balance screen; status follows StatementType (1 pending, 2 paid, 3 rejected). */
class Payout(val id: Int, val userId: Int, val amount: Int, val created: LocalDate) {
    var status = 1
}

class CreatorData {
    val clubs = mutableListOf(Club(1, "Gifters Club", 0, LocalDate.of(2020, 1, 1), LocalDate.of(2099, 12, 31)))
    val purchasedDeals = mutableListOf<PurchasedDeal>()
    val deals = mutableListOf<Deal>()
    val subscriptions = mutableListOf<Subscription>()
    val promotions = mutableListOf<SubscriptionPromotion>()
    val payouts = mutableListOf<Payout>()
}

private val creatorData = WeakHashMap<BackendStore, CreatorData>()

val BackendStore.creator: CreatorData get() = synchronized(creatorData) { creatorData.getOrPut(this) { CreatorData() } }

fun creatorRoutes(store: BackendStore): Map<String, (HomeRequest) -> Any?> {
    // The app reads club dates (UTC) in this form.
    val clubDate = java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy'T'HH:mm:ss.SSS'Z'")
    fun clubRow(c: Club) = mapOf("clubId" to c.clubId, "name" to c.name, "localisedName" to c.name, "ownerId" to c.ownerId,
        "startDateUtc" to clubDate.format(c.startDate.atStartOfDay()), "endDateUtc" to clubDate.format(c.endDate.atStartOfDay()), "isEligible" to true)

    fun dealRow(d: PurchasedDeal) = mapOf("id" to d.id, "orderNumber" to d.orderNumber, "redeemStatus" to d.redeemStatus,
        "name" to d.name, "price" to d.price, "diamonds" to d.price, "currency" to d.currency, "endDate" to d.endDate,
        "daysExpired" to maxOf(0L, java.time.temporal.ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(d.endDate))))

    /** One page from the offset nextId, as BaseDataPagingResponseModel reads it. */
    fun page(all: List<Map<String, Any?>>, r: HomeRequest): Map<String, Any?> {
        val from = r.int("nextId").coerceIn(0, all.size)
        val to = minOf(all.size, from + r.int("limit", 20).coerceAtLeast(1))
        return mapOf("nextId" to to, "isEnd" to (to >= all.size), "totalRecords" to all.size, "result" to all.subList(from, to))
    }

    fun bundleRow(b: SubscriptionBundle) = mapOf(
        "id" to b.id, "userId" to b.userId, "usersSubscriptionPackageId" to 0,
        "price" to b.durationMonth * SUBSCRIPTION_MONTH_PRICE * (100 - b.discountPercent) / 100,
        "durationMonth" to b.durationMonth, "duration" to b.durationMonth, "discountPercent" to b.discountPercent,
        "status" to 1, "created" to b.created, "updated" to b.created,
    )

    fun promotionRow(p: SubscriptionPromotion) = mapOf("id" to p.id, "userId" to p.userId, "type" to p.type,
        "expiredIn" to p.campaignDuration, "freeTrialDuration" to p.freeTrialDuration, "discountPercent" to p.discountPercent,
        "offerLimit" to p.offerLimit, "promotionDuration" to p.campaignDuration,
        "usageCount" to store.creator.subscriptions.count { it.promotionId == p.id },
        "status" to 1, "created" to p.created, "updated" to p.created)

    fun packageRow(p: SubscriptionPackage) = mapOf("id" to p.id, "userId" to p.userId, "price" to p.price,
        "status" to 1, "created" to p.created, "updated" to p.updated)

    fun row(t: TalentApplication) = mapOf(
        "id" to t.id, "userId" to t.userId, "usersBralaTraId" to t.agencyId, "bralaTraId" to t.agencyId.toString(),
        "bralaTraName" to store.accounts[t.agencyId]?.displayName, "status" to t.status,
        "createdAt" to t.createdAt, "updatedAt" to t.createdAt, "startDate" to t.startDate, "endDate" to t.endDate,
        "userName" to store.accounts[t.userId]?.userName,
    )

    /** An account as an agency, with its saved share settings (key and name of each). */
    fun agency(a: BackendStore.Account): Map<String, Any?> {
        val settings = synchronized(store) { store.agencies[a.userId] }
        fun share(key: String) = settings?.keys?.get(key)?.let { mapOf("key" to it, "name" to "$it%") }
        return mapOf("id" to "${a.userId}", "userId" to "${a.userId}", "bralaTraId" to "${a.userId}",
            "bralaTraName" to a.displayName, "countryCode" to a.countryCode, "status" to 1,
            "agencyFeeSetBy" to settings?.agencyFeeSetBy, "subscriptionPercent" to share("subscriptionPercentKey"),
            "tippingPercent" to share("tippingPercentKey"), "nordeNixPercent" to share("nordeNixPercentKey"),
            "liveStreamPercent" to share("liveStreamPercentKey"))
    }

    /** The subscriptions to the creator [me] ([subscribers]) or by the user [me], each row naming the other user; the expiry in the rows' form (yyyy-MM-dd'T'HH:mm:ss). */
    fun subscriptionRows(me: Int, subscribers: Boolean) = synchronized(store) {
        store.creator.subscriptions.filter { (if (subscribers) it.creatorId else it.userId) == me }.mapNotNull { sub ->
            val other = store.accounts[if (subscribers) sub.userId else sub.creatorId] ?: return@mapNotNull null
            mapOf("id" to sub.id, "userId" to other.userId, "displayName" to other.displayName, "userName" to other.userName, "image" to "",
                "subscribedUserId" to sub.creatorId, "type" to 0, "packagePrice" to sub.price, "totalSubscriptionPrice" to sub.price,
                "usersSubscriptionBundleId" to 0, "status" to 1, "expiredDate" to "${sub.expiredDate}T00:00:00", "created" to sub.expiredDate, "updated" to sub.expiredDate)
        }
    }

    /** The subscription percent of the agency that [talentId] is an approved talent of; 0 without one. */
    fun agencyShare(talentId: Int): Int = synchronized(store) {
        val agencyId = store.talentApplications.lastOrNull { it.userId == talentId && it.status == 2 }?.agencyId
        agencyId?.let { store.agencies[it]?.keys?.get("subscriptionPercentKey")?.toIntOrNull() } ?: 0
    }

    /** Moves the caller's pending applicant with the body's userId to the given status. */
    fun decide(r: HomeRequest, status: Int): Boolean = synchronized(store) {
        val me = r.me()
        val t = store.talentApplications.firstOrNull { it.agencyId == me.userId && it.userId == r.int("userId") && it.status == 0 }
            ?: throw BackendStore.ApiError(404, "Application not found.")
        t.status = status
        if (status == 2) {
            t.startDate = LocalDate.now().toString()
            t.endDate = LocalDate.now().plusYears(1).toString()
        }
        true
    }

    return mapOf(
        "POST /club/detail" to { r ->
            r.me()
            synchronized(store) { store.creator.clubs.firstOrNull { it.clubId == r.int("clubId") } }?.let(::clubRow)
                ?: throw BackendStore.ApiError(404, "Club not found.")
        },
        "POST /club/list" to { r -> r.me(); page(synchronized(store) { store.creator.clubs.map(::clubRow) }, r) },
        "GET /club/current" to { r ->
            r.me()
            val today = LocalDate.now()
            synchronized(store) { store.creator.clubs.filter { today in it.startDate..it.endDate }.map(::clubRow) }
        },
        "POST /telvotra/purchased" to { r ->
            val me = r.me()
            page(synchronized(store) { store.creator.purchasedDeals.filter { it.userId == me.userId }.reversed().map(::dealRow) }, r)
        },
        // The caller's earnings between the two dates by source, then their total: the gross, the share of an agency
        // the caller is an approved talent of (its subscription percent, on subscriptions) and the net.
        "POST /analytics/talent-earnings" to { r ->
            val me = r.me()
            val dates = LocalDate.parse(r.str("fromDate"))..LocalDate.parse(r.str("toDate"))
            synchronized(store) {
                val percent = agencyShare(me.userId)
                val subscriptions = store.creator.subscriptions.filter { it.creatorId == me.userId && it.created in dates }.sumOf { it.price.toLong() }
                val deals = store.creator.purchasedDeals.filter { it.sellerId == me.userId && it.created in dates }.sumOf { it.price }
                val rows = listOf(Triple("Subscriptions", subscriptions, subscriptions * percent / 100), Triple("Deals", deals, 0L))
                (rows + Triple("Total", rows.sumOf { it.second }, rows.sumOf { it.third })).map { (type, gross, agency) ->
                    mapOf("type" to type, "gross" to "%,d".format(gross), "agency" to "%,d".format(agency),
                        "net" to "%,d".format(gross - agency), "amount" to "%,d".format(gross))
                }
            }
        },
        // The caller's transactions of a type (TransactionType's codes) between the two dates, newest first; this
        // stand-in keeps a dated record of subscriptions (4) only, so the other types list none.
        "POST /analytics/transactions/by-type" to { r ->
            val me = r.me()
            val dates = LocalDate.parse(r.str("fromDate"))..LocalDate.parse(r.str("toDate"))
            page(synchronized(store) {
                val percent = agencyShare(me.userId)
                store.creator.subscriptions.filter { r.int("type") == 4 && it.creatorId == me.userId && it.created in dates }.reversed().map {
                    val fee = it.price * percent / 100
                    mapOf("kookiesReceive" to it.price, "amount" to "%,d".format(it.price), "gross" to "%,d".format(it.price),
                        "agencyFee" to "%,d".format(fee), "net" to "%,d".format(it.price - fee), "createdDate" to "${it.created}T00:00:00",
                        "userNameSend" to store.accounts[it.userId]?.displayName, "userIdSend" to it.userId, "status" to "1",
                        "historyUserType" to 0, "transactionType" to 4, "postId" to null)
                }
            }, r)
        },
        // A payout from the minimum (1,000) up to the gold held: the gold is set aside until it is paid.
        "POST /analytics/payout" to { r ->
            val me = r.me()
            val amount = r.int("amount")
            synchronized(store) {
                val gold = store.profile.gold[me.userId] ?: 0
                if (amount < 1000 || amount > gold) throw BackendStore.ApiError(400, "Invalid payout amount.")
                store.profile.gold[me.userId] = gold - amount
                store.creator.payouts.add(Payout(store.creator.payouts.size + 1, me.userId, amount, LocalDate.now()))
            }
            mapOf("success" to true)
        },
        // The caller's payouts of a status (0 every status) made between the two dates, newest first.
        "POST /analytics/statements" to { r ->
            val me = r.me()
            val from = LocalDate.parse(r.str("fromDate"))
            val to = LocalDate.parse(r.str("toDate"))
            val status = r.int("status")
            page(synchronized(store) {
                store.creator.payouts.filter { it.userId == me.userId && (status == 0 || it.status == status) && it.created in from..to }
                    .reversed().map { mapOf("status" to it.status, "amount" to "%,d".format(it.amount), "invoice" to "PO%06d".format(it.id), "createdDate" to "${it.created}T00:00:00") }
            }, r)
        },
        "POST /telvotra/by-seller" to { r ->
            r.me()
            synchronized(store) { store.creator.deals.filter { it.sellerId == r.int("userId") } }
                .map { mapOf("id" to it.id, "name" to it.name, "diamonds" to it.diamonds, "price" to it.diamonds, "currency" to "SGD") }
        },
        "POST /telvotra/purchase" to { r ->
            val me = r.me()
            synchronized(store) {
                val deal = store.creator.deals.firstOrNull { it.id == r.int("id") } ?: throw BackendStore.ApiError(404, "Deal not found.")
                val coins = store.gifts.beans[me.userId] ?: 0L
                if (coins < deal.diamonds) throw BackendStore.ApiError(1049, "Not enough diamonds.")
                store.gifts.beans[me.userId] = coins - deal.diamonds
                store.spent(me.userId, deal.diamonds)
                store.profile.gold[deal.sellerId] = (store.profile.gold[deal.sellerId] ?: 0) + deal.diamonds.toInt()
                store.creator.purchasedDeals.add(PurchasedDeal((store.creator.purchasedDeals.maxOfOrNull { it.id } ?: 0) + 1,
                    me.userId, deal.name, deal.diamonds, "SGD", LocalDate.now().plusDays(30).toString(), deal.sellerId))
                fun balance(id: Int) = (store.profile.gold[id] ?: 0).let { gold ->
                    mapOf("level" to levelOf(store.profile.points[id] ?: 0L), "totalBean" to (store.gifts.beans[id] ?: 0L), "totalGold" to gold, "totalGoldFans" to gold)
                }
                mapOf("buyer" to balance(me.userId), "host" to balance(deal.sellerId))
            }
        },
        "GET /talent/list" to { r ->
            val me = r.me()
            synchronized(store) { store.talentApplications.filter { it.agencyId == me.userId && it.status != 0 }.map(::row) }
        },
        "GET /talent/pending" to { r ->
            val me = r.me()
            synchronized(store) { store.talentApplications.filter { it.agencyId == me.userId && it.status == 0 }.map(::row) }
        },
        "POST /talent/pending/approve" to { r -> decide(r, 2) },
        "POST /talent/pending/reject" to { r -> decide(r, 1) },
        // The choices of each asked setting: contract periods in months (type 1), else share percents.
        "POST /talent/configs" to { r ->
            r.body.getAsJsonArray("configTypes")?.map { it.asInt }.orEmpty().map { type ->
                val options = if (type == 1) listOf(6, 12).map { mapOf("key" to "$it", "name" to "$it months") }
                    else (1..5).map { mapOf("key" to "${it * 10}", "name" to "${it * 10}%") }
                mapOf("configType" to type, "data" to options)
            }
        },
        "GET /talent/agency" to { r -> agency(r.me()) },
        "POST /talent/agency/check" to { r ->
            val a = r.str("bralaTraId")?.toIntOrNull()?.let { store.accounts[it] }
                ?: throw BackendStore.ApiError(404, "Agency not found.")
            agency(a)
        },
        "POST /talent/agency/update" to { r ->
            val me = r.me()
            synchronized(store) {
                val settings = store.agencies.getOrPut(me.userId) { AgencySettings() }
                settings.agencyFeeSetBy = r.body.get("agencyFeeSetBy")?.takeIf { !it.isJsonNull }?.asInt
                listOf("subscriptionPercentKey", "tippingPercentKey", "nordeNixPercentKey", "liveStreamPercentKey")
                    .forEach { settings.keys[it] = r.str(it) }
            }
            agency(me)
        },
        "POST /talent/join" to { r ->
            val agencyId = r.str("bralaTraId")?.toIntOrNull()?.takeIf { it in store.accounts }
                ?: throw BackendStore.ApiError(404, "Agency not found.")
            if (r.str("contractPeriod").isNullOrBlank()) throw BackendStore.ApiError(400, "Pick a contract period.")
            store.applyAsTalent(r.me().userId, agencyId)
            true
        },
        "POST /talent/join/cancel" to { r ->
            val me = r.me()
            synchronized(store) {
                val t = store.talentApplications.lastOrNull { it.userId == me.userId && it.status == 0 }
                    ?: throw BackendStore.ApiError(404, "No pending request.")
                t.status = 4
            }
            true
        },
        "GET /talent/status" to { r ->
            val me = r.me()
            val t = synchronized(store) { store.talentApplications.lastOrNull { it.userId == me.userId } }
            val applied = synchronized(store) { store.agencies[me.userId]?.applicationStatus }
            mapOf("talentStatus" to t?.status?.toString(), "bralaTraStatus" to applied?.toString(), "minDateAnalytics" to t?.startDate?.let { "${it}T00:00:00" })
        },
        "POST /subscription/user" to { r ->
            val userId = r.int("userId").takeIf { it != 0 } ?: r.me().userId
            synchronized(store) {
                mapOf("package" to store.subscriptionPackages[userId]?.let(::packageRow),
                    "bundles" to store.subscriptionBundles.filter { it.userId == userId }.map(::bundleRow),
                    "promotions" to store.creator.promotions.filter { it.userId == userId }.map(::promotionRow))
            }
        },
        // A month of the creator's package (or a bundle's months), paid in the subscriber's coins to the creator's gold;
        // a promotion gives its free days or takes its discount off the first month.
        "POST /subscription/subscribe" to { r ->
            val me = r.me()
            val creatorId = r.int("subscribedUserId")
            synchronized(store) {
                val pkg = store.subscriptionPackages[creatorId] ?: throw BackendStore.ApiError(404, "No subscription offered.")
                val bundle = r.int("bundleId").takeIf { it != 0 }?.let { id ->
                    store.subscriptionBundles.firstOrNull { it.id == id && it.userId == creatorId } ?: throw BackendStore.ApiError(404, "Bundle not found.") }
                val promo = r.int("promotionId").takeIf { it != 0 }?.let { id ->
                    store.creator.promotions.firstOrNull { it.id == id && it.userId == creatorId } ?: throw BackendStore.ApiError(404, "Promotion not found.") }
                if (store.creator.subscriptions.any { it.userId == me.userId && it.creatorId == creatorId })
                    throw BackendStore.ApiError(409, "Already subscribed.")
                val price = when {
                    bundle != null -> bundleRow(bundle)["price"] as Int
                    promo != null && promo.freeTrialDuration > 0 -> 0
                    else -> pkg.price * (100 - (promo?.discountPercent ?: 0)) / 100
                }
                val coins = store.gifts.beans[me.userId] ?: 0L
                if (coins < price) throw BackendStore.ApiError(1049, "Not enough coins.")
                store.gifts.beans[me.userId] = coins - price
                store.spent(me.userId, price.toLong())
                store.profile.gold[creatorId] = (store.profile.gold[creatorId] ?: 0) + price
                val until = if (bundle == null && promo != null && promo.freeTrialDuration > 0) LocalDate.now().plusDays(promo.freeTrialDuration.toLong())
                    else LocalDate.now().plusMonths((bundle?.durationMonth ?: 1).toLong())
                store.creator.subscriptions.add(Subscription((store.creator.subscriptions.maxOfOrNull { it.id } ?: 0) + 1, me.userId, creatorId,
                    price, until.toString(), promo?.id ?: 0))
            }
        },
        "POST /subscription/unsubscribe" to { r ->
            val me = r.me()
            synchronized(store) {
                store.creator.subscriptions.removeIf { it.userId == me.userId && it.creatorId == r.int("subscribedUserId") }
                    || throw BackendStore.ApiError(404, "Not subscribed.")
            }
        },
        "POST /subscription/subscribers" to { r -> page(subscriptionRows(r.me().userId, true), r) },
        "POST /subscription/subscribed" to { r -> page(subscriptionRows(r.me().userId, false), r) },
        "POST /subscription/package/update" to { r ->
            val me = r.me()
            val price = r.int("price")
            if (price <= 0) throw BackendStore.ApiError(400, "Invalid price.")
            synchronized(store) {
                val p = store.subscriptionPackages.getOrPut(me.userId) {
                    SubscriptionPackage(store.subscriptionPackages.size + 1, me.userId, price, LocalDate.now().toString())
                }
                p.price = price
                p.updated = LocalDate.now().toString()
                packageRow(p)
            }
        },
        "GET /subscription/promotions" to { r ->
            val me = r.me()
            synchronized(store) { store.creator.promotions.filter { it.userId == me.userId }.map(::promotionRow) }
        },
        "POST /subscription/promotion/create" to { r ->
            val me = r.me()
            val type = r.int("type")
            synchronized(store) {
                if (store.creator.promotions.any { it.userId == me.userId && it.type == type })
                    throw BackendStore.ApiError(409, "A promotion of this type already exists.")
                SubscriptionPromotion((store.creator.promotions.maxOfOrNull { it.id } ?: 0) + 1, me.userId, type, r.int("freeTrialDuration"),
                    r.int("firstMonthDiscount"), r.int("offerLimit"), r.int("campaignDuration"), LocalDate.now().toString())
                    .also { store.creator.promotions.add(it) }.let(::promotionRow)
            }
        },
        "POST /subscription/promotion/delete" to { r ->
            val me = r.me()
            synchronized(store) {
                store.creator.promotions.removeIf { it.userId == me.userId && it.id == r.int("promotionId") }
                    || throw BackendStore.ApiError(404, "Promotion not found.")
            }
        },
        "GET /subscription/bundles" to { r ->
            val me = r.me()
            synchronized(store) { store.subscriptionBundles.filter { it.userId == me.userId }.map(::bundleRow) }
        },
        "POST /subscription/bundle/create" to { r ->
            val me = r.me()
            val months = r.int("duration")
            val discount = r.int("discountPercent")
            if (months <= 0 || discount !in 0..100) throw BackendStore.ApiError(400, "Invalid bundle.")
            synchronized(store) {
                if (store.subscriptionBundles.any { it.userId == me.userId && it.durationMonth == months })
                    throw BackendStore.ApiError(409, "A bundle for this duration already exists.")
                val id = (store.subscriptionBundles.maxOfOrNull { it.id } ?: 0) + 1
                SubscriptionBundle(id, me.userId, months, discount, LocalDate.now().toString())
                    .also { store.subscriptionBundles.add(it) }.let(::bundleRow)
            }
        },
        "POST /subscription/bundle/delete" to { r ->
            val me = r.me()
            synchronized(store) {
                store.subscriptionBundles.removeIf { it.userId == me.userId && it.id == r.int("bundleId") }
                    || throw BackendStore.ApiError(404, "Bundle not found.")
            }
        },
    )
}
