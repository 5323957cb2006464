/*
 * Stand-in for the app's REST backend (which cannot be had): a small HTTP server on 127.0.0.1 that
 * answers the BeLiveSDKApi calls of the start and log-in jobs from the in-memory BackendStore,
 * in the BaseResponseModel envelope (code 1 is success). Start it in a test with
 * BackendServer().start(), or as a program: `BackendServer` main [port] (default 8089).
 */
package stubs.server

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.net.URLEncoder
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.UUID

class BackendServer(val store: BackendStore = BackendStore()) {
    private val gson = Gson()
    private var server: HttpServer? = null

    val port: Int get() = server!!.address.port
    val baseUrl: String get() = "http://127.0.0.1:$port/"

    internal inner class Call(val exchange: HttpExchange, val body: String) {
        /** The caller's account, looked up only by the calls that need a session. */
        val account: BackendStore.Account? by lazy { store.sessionAccount(bearer(exchange)) }

        fun query(name: String): String? = exchange.requestURI.rawQuery?.split('&')
            ?.map { it.split('=', limit = 2) }?.firstOrNull { it[0] == name }
            ?.getOrNull(1)?.let { URLDecoder.decode(it, "UTF-8") }
    }

    /** The log-in part's extra state and endpoints (AuthRoutes.kt). */
    internal val auth = AuthStore(store)

    /** The live streams of the viewer and host jobs (ViewerRoutes.kt, HostRoutes.kt). */
    val viewer = ViewerRoutes(store) { baseUrl }

    private val routes = authRoutes() + wechatRoutes() + mapOf<String, (Call) -> Any?>(
        "GET /maintenance" to { _ ->
            // The app opens its maintenance screen on mode 2 and closes it on mode 0.
            mapOf("maintenance_mode" to if (store.maintenanceMessage == null) 0 else 2,
                "message" to store.maintenanceMessage, "time" to null)
        },
        "POST /app/version" to { c ->
            val r = json(c)
            if (r.str("deviceUdid") in store.bannedDevices) throw BackendStore.ApiError(1099, "This device is banned.")
            mapOf("isForceUpdate" to (compareVersions(r.str("version").orEmpty(), store.minimumVersion) < 0),
                "message" to null, "countryCode" to null)
        },
        "GET /app/countries" to { _ -> store.countries },
        "GET /app/configs" to { _ -> mapOf("usableMemoryPercent" to store.usableMemoryPercent, "androidVersion" to store.newestVersion) },
        "GET /app/posters" to { _ -> store.posters },
        "POST /user/verify-phone-number" to { c ->
            val r = json(c)
            val phone = r.str("phone").orEmpty()
            val exists = store.findByPhone(r.str("phonePrefix").orEmpty(), phone) != null
            // An unknown number goes on to registration, which needs a code sent to it.
            mapOf("isExists" to exists, "otpToken" to if (exists) null else store.requestOtp(phone))
        },
        "POST /user/sms-otp/request" to { c -> mapOf("otpToken" to store.requestOtp(json(c).str("phone").orEmpty())) },
        "POST /user/sms-otp/verify" to { c -> val r = json(c); store.verifyOtp(r.str("otpToken").orEmpty(), r.str("otp").orEmpty()) },
        "POST /user/login-phone" to { c ->
            val r = json(c)
            val account = store.login(r.str("phoneCountryPrefix").orEmpty(), r.str("beliveId").orEmpty(),
                r.str("password"), r.str("otpToken"), r.str("otp"))
            val token = store.openSession(account)
            mapOf("userInfo" to user(account), "accessToken" to token, "refreshToken" to token,
                "expires" to "", "userName" to account.userName, "guestId" to 0)
        },
        "POST /user/register" to { c ->
            val fields = multipartFields(c)
            val account = store.register(fields)
            // A social sign-up is found again by its provider's id at its next social log-in.
            if (fields["signInType"].let { it != null && it != "4" }) auth.socialAccounts["${fields["signInType"]}:${fields["beliveId"]}"] = account.userId
            val token = store.openSession(account)
            mapOf("isXmppCreated" to false, "userInfo" to user(account), "expires" to "",
                "refreshToken" to token, "accessToken" to token, "registerType" to "4")
        },
        "POST /user/editProfile" to { c ->
            val me = c.account ?: throw Unauthorized()
            val f = multipartFields(c)
            // The birthday comes as day/month/year, as the app's date picker writes it; another form is refused.
            val doB = f["dOB"]?.let { runCatching { LocalDate.parse(it, DateTimeFormatter.ofPattern("dd/MM/yyyy")).toString() }
                .getOrElse { _ -> throw BackendStore.ApiError(400, "The birthday is not a day/month/year date.") } }
            f["displayName"]?.let { me.displayName = it }
            f["gender"]?.let { me.gender = it }
            f["about"]?.let { me.about = it }
            f["countryCode"]?.let { me.countryCode = it }
            f["profileEmail"]?.let { me.profileEmail = it }
            f["profilePhone"]?.let { me.profilePhone = it }
            doB?.let { me.doB = it }
            // A new photo is kept under its file name, as a post's photo is.
            c.body.split("name=\"image\"; filename=\"").getOrNull(1)?.let {
                me.avatarUrl = baseUrl + "user/avatar?name=" + URLEncoder.encode("${UUID.randomUUID().toString().take(8)}-${it.substringBefore('"')}", "UTF-8")
            }
            mapOf("userInfo" to user(me), "isNewEmail" to false, "isSendVerificationEmail" to false)
        },
        "POST /user/username/verify" to { c -> store.isUserNameFree(json(c).str("userName").orEmpty()) },
        "GET /user/username/suggest" to { c -> store.suggestUserName(c.query("userName")) },
        "POST /user/detail" to { c ->
            val me = c.account ?: throw Unauthorized()
            val r = json(c)
            val id = r.get("userId")?.asInt ?: 0
            val name = r.str("userName")
            val account = if (id == 0 && name == null) me else store.accounts.values.firstOrNull {
                it.userId == id || (name != null && it.userName == name)
            } ?: throw BackendStore.ApiError(404, "User not found.")
            mapOf("user" to user(account, me), "isStreaming" to false, "inventoryClosestExpireTime" to 0)
        },
        "POST /user/logout" to { c ->
            c.account ?: throw Unauthorized()
            store.closeSession(bearer(c.exchange)!!)
            true
        },
    ) + viewer.routes.mapValues { (_, route) -> { c: Call -> route(ViewerRoutes.Request(json(c), { c.account ?: throw Unauthorized() }, c::query)) } } +
        HostRoutes(viewer, store).routes.mapValues { (_, route) -> { c: Call -> route(ViewerRoutes.Request(json(c), { c.account ?: throw Unauthorized() }, c::query)) } } +
        profileRoutes(store).mapValues { (_, route) -> { c: Call -> route(HomeRequest({ c.account ?: throw Unauthorized() }, json(c), c::query)) } } +
        // After the viewer and profile routes, so its follow (the app's followUserId, with the followed user's notification) is the one served.
        homeRoutes(store).mapValues { (_, route) -> { c: Call -> route(HomeRequest({ c.account ?: throw Unauthorized() }, json(c), c::query)) } } +
        broadcastSendRoutes(store).mapValues { (_, route) -> { c: Call -> route(PostRoutes.Request({ json(c) }, { multipartFields(c) }, { c.account ?: throw Unauthorized() }, c::query, { c.body })) } } +
        ProductRoutes(viewer) { baseUrl }.routes.mapValues { (_, route) -> { c: Call -> route(PostRoutes.Request({ json(c) }, { multipartFields(c, true) }, { c.account ?: throw Unauthorized() }, c::query, { c.body })) } } +
        PostRoutes(store) { baseUrl }.routes.mapValues { (_, route) -> { c: Call -> route(PostRoutes.Request({ json(c) }, { multipartFields(c) }, { c.account ?: throw Unauthorized() }, c::query, { c.body })) } } +
        chatRoutes(store).mapValues { (_, route) -> { c: Call -> route(HomeRequest({ c.account ?: throw Unauthorized() }, json(c), c::query)) } } +
        creatorRoutes(store).mapValues { (_, route) -> { c: Call -> route(HomeRequest({ c.account ?: throw Unauthorized() }, json(c), c::query)) } } +
        agencyApplyRoutes(store).mapValues { (_, route) -> { c: Call -> route(PostRoutes.Request({ json(c) }, { multipartFields(c) }, { c.account ?: throw Unauthorized() }, c::query, { c.body })) } } +
        giftRoutes(store).mapValues { (_, route) -> { c: Call -> route(HomeRequest({ c.account ?: throw Unauthorized() }, json(c), c::query)) } }

    internal class Unauthorized : Exception()

    /** A route's answer sent as it is, for the calls the app reads without the envelope. */
    class Raw(val body: Any?)

    fun start(port: Int = 0): BackendServer {
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        http.createContext("/") { exchange -> exchange.use { handle(it) } }
        http.start()
        server = http
        return this
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun handle(exchange: HttpExchange) {
        val route = routes["${exchange.requestMethod} ${exchange.requestURI.path}"]
        if (route == null) {
            exchange.sendResponseHeaders(404, -1)
            return
        }
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val envelope = try {
            route(Call(exchange, body)).let {
                // A file (bytes) goes out as it is.
                if (it is ByteArray) return exchange.run { sendResponseHeaders(200, it.size.toLong()); responseBody.write(it) }
                if (it is Raw) it.body else mapOf("code" to 1, "message" to "OK", "data" to it)
            }
        } catch (e: BackendStore.ApiError) {
            mapOf("code" to e.code, "message" to e.message, "codeDetails" to listOf(mapOf("message" to e.message)))
        } catch (e: Unauthorized) {
            exchange.sendResponseHeaders(401, -1)
            return
        }
        // A page (a Raw string) goes out as HTML, anything else as JSON.
        val bytes = ((envelope as? String) ?: gson.toJson(envelope)).toByteArray()
        exchange.responseHeaders.add("Content-Type", if (envelope is String) "text/html; charset=utf-8" else "application/json; charset=utf-8")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun bearer(exchange: HttpExchange): String? =
        exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")

    /** The JSON body; a multipart form's fields (a file part by its file name) for the routes that read JSON. */
    internal fun json(c: Call): JsonObject =
        if (c.exchange.requestHeaders.getFirst("Content-Type")?.startsWith("multipart/") == true)
            JsonObject().apply { multipartFields(c, files = true).forEach { (k, v) -> addProperty(k, v) } }
        else gson.fromJson(c.body.ifBlank { "{}" }, JsonObject::class.java)

    internal fun JsonObject.str(name: String): String? = get(name)?.takeIf { !it.isJsonNull }?.asString

    internal fun user(a: BackendStore.Account, viewer: BackendStore.Account? = null) = mapOf(
        "userId" to a.userId, "userName" to a.userName, "displayName" to a.displayName,
        "phone" to a.phone, "phoneCountryPrefix" to a.phonePrefix, "countryCode" to a.countryCode,
        "gender" to a.gender, "followerCount" to a.followers.size,
        "followingCount" to store.accounts.values.count { a.userId in it.followers },
        "about" to a.about, "doB" to a.doB, "avatarUrl" to a.avatarUrl, "profileEmail" to a.profileEmail, "profilePhone" to a.profilePhone,
        "isFollowing" to (viewer != null && viewer.userId in a.followers), "webProfileUrl" to "${baseUrl}profile/${a.userId}",
    ) + if (viewer == null || viewer === a) // The user's own detail carries their coins and gold, level and saved switches (sent as 1/0).
        mapOf("totalBean" to (store.gifts.beans[a.userId] ?: 0L), "totalGold" to (store.profile.gold[a.userId] ?: 0),
            "level" to levelOf(store.profile.points[a.userId] ?: 0L)) + store.settings[a.userId].orEmpty()
            .filterKeys { it in setOf("notification", "liveNotification", "notificationSound", "messaging", "searchable") }.mapValues { it.value == "1" }
    else emptyMap()

    /** The text fields of a multipart/form-data body; file parts are read past, or kept by their file name with [files]. */
    internal fun multipartFields(c: Call, files: Boolean = false): Map<String, String> {
        val boundary = c.exchange.requestHeaders.getFirst("Content-Type")
            ?.substringAfter("boundary=", "")?.trim('"') ?: return emptyMap()
        val fields = mutableMapOf<String, String>()
        for (part in c.body.split("--$boundary")) {
            val head = part.substringBefore("\r\n\r\n", "")
            if (head.isEmpty() || ("filename=" in head && !files)) continue
            val name = Regex("name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: continue
            fields[name] = Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: part.substringAfter("\r\n\r\n").removeSuffix("\r\n")
        }
        return fields
    }

    companion object {
        fun compareVersions(a: String, b: String): Int {
            val x = a.split('.').map { it.toIntOrNull() ?: 0 }
            val y = b.split('.').map { it.toIntOrNull() ?: 0 }
            for (i in 0 until maxOf(x.size, y.size)) {
                val d = x.getOrElse(i) { 0 }.compareTo(y.getOrElse(i) { 0 })
                if (d != 0) return d
            }
            return 0
        }

        @JvmStatic
        fun main(args: Array<String>) {
            val server = BackendServer()
            server.store.smsSender = { phone, code -> println("SMS to $phone: your code is $code") }
            server.start(args.firstOrNull()?.toInt() ?: 8089)
            println("backend stand-in listening on ${server.baseUrl}")
        }
    }
}
