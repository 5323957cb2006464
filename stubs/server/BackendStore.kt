/*
 * Stand-in for the app's REST backend (which cannot be had): the in-memory store of the small
 * server in BackendServer.kt. It holds accounts, sessions (access tokens) and SMS one-time codes.
 */
package stubs.server

import java.security.MessageDigest
import java.security.SecureRandom
import java.util.UUID

class BackendStore {
    class Account(
        val userId: Int,
        var userName: String,
        var displayName: String,
        val phonePrefix: String,
        val phone: String,
        var passwordHash: String,
        var gender: String,
        var countryCode: String,
    ) {
        var banned = false
        var followers = mutableSetOf<Int>()
        /** The referral code the sign-up carried (refInternalCode): who referred this account. */
        var referredBy: String? = null
        /** The profile's fields that edit profile sends; doB as the server's date (yyyy-MM-dd). */
        var about: String? = null
        var doB: String? = null
        var avatarUrl: String? = null
        var profileEmail: String? = null
        var profilePhone: String? = null
    }

    class Otp(val phone: String, val code: String) {
        var verified = false
    }

    /** An API error: the envelope code and message the server answers with. */
    class ApiError(val code: Int, message: String) : Exception(message)

    private val random = SecureRandom()
    private var nextUserId = 1
    val accounts = mutableMapOf<Int, Account>()
    /** access token to user id; one live token a user, so a new log-in ends the old session */
    private val sessions = mutableMapOf<String, Int>()
    private val replacedSessions = mutableSetOf<String>()
    private val otps = mutableMapOf<String, Otp>()
    private val lastCodeByPhone = mutableMapOf<String, String>()
    val bannedDevices = mutableSetOf<String>()

    /** The oldest app version that may still run; older ones are told to update. */
    var minimumVersion = "1.0.0"
    /** The newest app version out, which the settings' update check compares with. */
    var newestVersion = "1.0.0"
    var maintenanceMessage: String? = null
    val countries = mutableListOf(
        mapOf("isoCode" to "SG", "name" to "Singapore", "dialingCode" to "+65"),
        mapOf("isoCode" to "MY", "name" to "Malaysia", "dialingCode" to "+60"),
        mapOf("isoCode" to "VN", "name" to "Vietnam", "dialingCode" to "+84"),
    )
    val posters = mutableListOf<Map<String, Any>>()
    var usableMemoryPercent = 5f

    /** Where an SMS would go: the program prints the codes it sends, a test reads lastSmsCode. */
    var smsSender: ((phone: String, code: String) -> Unit)? = null

    /** Told of each gift sent (sender, receiver, the gift, a surprise gift's prize): the receiver's live stream counts it and its gold, a running PK battle its gold for the receiver's side, a big one and a prize are announced. */
    var giftSent: (sender: Account, receiver: Account, gift: GiftData.Gift, prize: GiftData.Gift?) -> Unit = { _, _, _, _ -> }
    /** Told of each red packet sent into a stream (sender, the stream's id, its coins, its message): it is announced. */
    var redPacketSent: (sender: Account, streamId: Int, amount: Int, message: String?) -> Unit = { _, _, _, _ -> }

    @Synchronized
    fun lastSmsCode(phone: String): String? = lastCodeByPhone[phone]

    @Synchronized
    fun requestOtp(phone: String): String {
        if (phone.isBlank()) throw ApiError(1002, "Phone number is required.")
        val code = String.format("%06d", random.nextInt(1_000_000))
        val token = UUID.randomUUID().toString()
        otps[token] = Otp(phone, code)
        lastCodeByPhone[phone] = code
        smsSender?.invoke(phone, code)
        return token
    }

    @Synchronized
    fun verifyOtp(token: String, code: String): Boolean {
        val otp = otps[token] ?: throw ApiError(1010, "The verification code has expired.")
        if (otp.code != code) throw ApiError(1011, "The verification code is wrong.")
        otp.verified = true
        return true
    }

    internal fun verifiedOtpPhone(token: String?, code: String?): String? {
        val otp = otps[token ?: return null] ?: return null
        return if (otp.verified || otp.code == code) otp.phone else null
    }

    @Synchronized
    fun findByPhone(prefix: String, phone: String): Account? =
        accounts.values.firstOrNull { it.phone == phone && (prefix.isEmpty() || it.phonePrefix == prefix) }

    @Synchronized
    fun isUserNameFree(userName: String) = accounts.values.none { it.userName.equals(userName, true) }

    @Synchronized
    fun suggestUserName(wanted: String?): String {
        val base = wanted?.filter { it.isLetterOrDigit() }?.takeIf { it.isNotEmpty() } ?: "user"
        if (isUserNameFree(base)) return base
        var n = 1
        while (!isUserNameFree("$base$n")) n++
        return "$base$n"
    }

    @Synchronized
    fun register(f: Map<String, String>): Account {
        val phone = f["beliveId"].orEmpty()
        // A social account (any signInType but 4, phone) signs up by its provider's id, with no SMS code or password.
        val social = f["signInType"].let { it != null && it != "4" }
        if (social && phone.isBlank()) throw ApiError(1002, "The social account id is required.")
        if (!social && verifiedOtpPhone(f["otpToken"], f["otp"]) != phone) throw ApiError(1011, "The verification code is wrong.")
        val userName = f["userName"].orEmpty()
        if (userName.isBlank() || (!social && f["password"].isNullOrEmpty())) throw ApiError(1002, "User name and password are required.")
        if (!isUserNameFree(userName)) throw ApiError(1020, "This user name is taken.")
        if (findByPhone(f["phoneCountryPrefix"].orEmpty(), phone) != null) throw ApiError(1021, "This phone number is registered already.")
        val account = Account(
            nextUserId++, userName, f["displayName"] ?: userName, f["phoneCountryPrefix"].orEmpty(), phone,
            hash(f["password"].orEmpty()), f["gender"] ?: "Secret", f["countryCode"].orEmpty()
        )
        account.referredBy = f["refInternalCode"]
        accounts[account.userId] = account
        return account
    }

    /** Phone log-in by password, or by a verified SMS code when no password is given. */
    @Synchronized
    fun login(prefix: String, phone: String, password: String?, otpToken: String?, otp: String?): Account {
        val account = findByPhone(prefix, phone) ?: throw ApiError(1004, "No account has this phone number.")
        val byPassword = !password.isNullOrEmpty() && account.passwordHash == hash(password)
        val byOtp = password.isNullOrEmpty() && verifiedOtpPhone(otpToken, otp) == phone
        if (!byPassword && !byOtp) throw ApiError(1005, "The phone number or password is wrong.")
        if (account.banned) throw ApiError(603, "This account is banned.")
        return account
    }

    @Synchronized
    fun openSession(account: Account): String {
        sessions.entries.filter { it.value == account.userId }.forEach { replacedSessions.add(it.key) }
        sessions.values.removeAll { it == account.userId }
        val token = UUID.randomUUID().toString()
        sessions[token] = account.userId
        return token
    }

    @Synchronized
    fun closeSession(token: String) {
        sessions.remove(token)
    }

    /**
     * The account of a request's bearer token. A token replaced by a later log-in answers 1341
     * (logged in on another device), an unknown one is null (HTTP 401).
     */
    @Synchronized
    fun sessionAccount(token: String?): Account? {
        if (token == null) return null
        if (token in replacedSessions) throw ApiError(1341, "Your account was logged in on another device.")
        val account = accounts[sessions[token] ?: return null] ?: return null
        if (account.banned) throw ApiError(603, "This account is banned.")
        // A day with a call of the user's is a day they logged in (the daily-login days count them).
        did(account.userId, "login")
        return account
    }

    internal fun hash(text: String): String =
        MessageDigest.getInstance("SHA-256").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
