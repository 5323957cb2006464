/*
 * Stand-in for the app's REST backend (which cannot be had), log-in part: the endpoints of the
 * log-in video, social log-in, password reset, auto-follow, account verification (e-mail and phone
 * codes, Payoneer link, the subscription menu's bank status) and account deletion jobs, on the BackendServer in this
 * folder. Like the other codes, the e-mail and SMS codes are sent nowhere; a test reads them with BackendStore.lastSmsCode(address).
 */
package stubs.server

/** Per-account state of these jobs, beside BackendStore's accounts. */
class AuthStore(private val store: BackendStore) {
    class Verification {
        var email: String? = null
        var emailVerified = false
        var phoneVerified = false
        /** Payoneer status as the app's PayoneerConnectionType names it: "3" not connected, "0" processing, "1" connected. */
        var payoneerStatus = "3"
    }

    private val verifications = mutableMapOf<Int, Verification>()
    /** Social accounts, "signInType:beliveId" to user id. */
    val socialAccounts = mutableMapOf<String, Int>()
    /** The video behind the log-in screens; none means the app plays its own. */
    var loginVideoUrl: String? = null
    /** Accounts that every new account follows when it asks to (the app's official accounts). */
    val autoFollowUserIds = mutableSetOf<Int>()

    @Synchronized
    fun verification(userId: Int): Verification = verifications.getOrPut(userId) { Verification() }

    /** Sets a new password on the account whose phone a verified code belongs to. */
    @Synchronized
    fun resetPassword(otpToken: String, password: String) {
        if (password.isEmpty()) throw BackendStore.ApiError(1002, "Password is required.")
        val phone = store.verifiedOtpPhone(otpToken, null)
            ?: throw BackendStore.ApiError(1011, "The verification code is wrong.")
        val account = store.findByPhone("", phone) ?: throw BackendStore.ApiError(1004, "No account has this phone number.")
        account.passwordHash = store.hash(password)
    }

    /** The e-mail or phone that a verified code was issued for, or an error. */
    fun verifiedAddress(otpToken: String, otp: String): String {
        store.verifyOtp(otpToken, otp)
        return store.verifiedOtpPhone(otpToken, otp)!!
    }

    @Synchronized
    fun delete(account: BackendStore.Account) {
        store.accounts.remove(account.userId)
        verifications.remove(account.userId)
        socialAccounts.values.remove(account.userId)
        store.accounts.values.forEach { it.followers.remove(account.userId) }
    }
}

internal fun BackendServer.authRoutes() = mapOf<String, (BackendServer.Call) -> Any?>(
    "GET /app/login-video" to { _ ->
        mapOf("videoUrl" to (auth.loginVideoUrl ?: throw BackendStore.ApiError(1404, "No log-in video.")))
    },
    "POST /user/login-sns" to { c ->
        val r = json(c)
        val account = auth.socialAccounts["${r.str("signInType")}:${r.str("beliveId")}"]?.let { store.accounts[it] }
            ?: throw BackendStore.ApiError(652, "This account is not signed up yet.")
        if (account.banned) throw BackendStore.ApiError(603, "This account is banned.")
        val token = store.openSession(account)
        mapOf("userInfo" to user(account), "accessToken" to token, "refreshToken" to token,
            "expires" to "", "userName" to account.userName, "guestId" to 0)
    },
    "POST /user/forgot-password" to { c ->
        val r = json(c)
        val phone = r.str("phone").orEmpty()
        store.findByPhone(r.str("phoneCountryPrefix").orEmpty(), phone)
            ?: throw BackendStore.ApiError(1004, "No account has this phone number.")
        mapOf("otpToken" to store.requestOtp(phone))
    },
    "POST /user/reset-password" to { c ->
        val r = json(c)
        auth.resetPassword(r.str("otpToken").orEmpty(), r.str("password").orEmpty())
        true
    },
    "POST /user/auto-follow" to { c ->
        val me = c.account ?: throw BackendServer.Unauthorized()
        auth.autoFollowUserIds.mapNotNull { store.accounts[it] }.filter { it !== me }.forEach { it.followers.add(me.userId) }
        true
    },
    "POST /user/verification/email/otp" to { c ->
        c.account ?: throw BackendServer.Unauthorized()
        val email = json(c).str("email").orEmpty()
        if (!Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email)) throw BackendStore.ApiError(1002, "The e-mail address is not valid.")
        mapOf("otpToken" to store.requestOtp(email))
    },
    "POST /user/verification/phone/otp" to { c ->
        c.account ?: throw BackendServer.Unauthorized()
        mapOf("otpToken" to store.requestOtp(json(c).str("phone").orEmpty()))
    },
    "POST /user/verification/email" to { c ->
        val me = c.account ?: throw BackendServer.Unauthorized()
        val r = json(c)
        val email = auth.verifiedAddress(r.str("otpToken").orEmpty(), r.str("otp").orEmpty())
        auth.verification(me.userId).apply { this.email = email; emailVerified = true }
        true
    },
    "POST /user/verification/phone" to { c ->
        val me = c.account ?: throw BackendServer.Unauthorized()
        val r = json(c)
        auth.verifiedAddress(r.str("otpToken").orEmpty(), r.str("otp").orEmpty())
        auth.verification(me.userId).phoneVerified = true
        true
    },
    "GET /payoneer/status" to { c ->
        val me = c.account ?: throw BackendServer.Unauthorized()
        mapOf("status" to auth.verification(me.userId).payoneerStatus, "messages" to emptyList<String>())
    },
    // The subscription menu's bank status: activated once the account is verified and its Payoneer payout account is
    // connected; a free package while the creator has set no monthly price.
    "GET /subscription/bank-status" to { c ->
        val me = c.account ?: throw BackendServer.Unauthorized()
        val v = auth.verification(me.userId)
        mapOf("isActivated" to ((v.emailVerified || v.phoneVerified) && v.payoneerStatus == "1"),
            "isFreePackage" to (synchronized(store) { store.subscriptionPackages[me.userId] } == null))
    },
    "POST /payoneer/registration-link" to { c ->
        val me = c.account ?: throw BackendServer.Unauthorized()
        auth.verification(me.userId).payoneerStatus = "0"
        val kind = if (json(c).get("alreadyHaveAccount")?.asBoolean == true) "login" else "register"
        mapOf("registrationLink" to "${baseUrl}payoneer/$kind?user=${me.userId}")
    },
    // Payoneer's own sign-up and log-in pages cannot be had: this page stands in for both; opening it links the user's
    // payout account, as Payoneer's answer to the backend would.
    "GET /payoneer/register" to { c -> payoneerPage(c) },
    "GET /payoneer/login" to { c -> payoneerPage(c) },
    "POST /user/delete" to { c ->
        val me = c.account ?: throw BackendServer.Unauthorized()
        auth.delete(me)
        store.closeSession(c.exchange.requestHeaders.getFirst("Authorization")!!.removePrefix("Bearer "))
        true
    },
)

private fun BackendServer.payoneerPage(c: BackendServer.Call): BackendServer.Raw {
    val userId = c.query("user")?.toIntOrNull() ?: throw BackendServer.Unauthorized()
    auth.verification(userId).payoneerStatus = "1"
    return BackendServer.Raw("<html><body><h3>Payoneer</h3><p>Your payout account is linked.</p></body></html>")
}
