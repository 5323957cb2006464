/*
 * Stand-in for WeChat's OAuth server (a sign-in service, not rebuilt): the two calls of the app's
 * WeChat log-in, answered on the BackendServer in this folder without the app's envelope. A code
 * from the WeChat app buys an access token for one WeChat user (openid, unionid); the user info
 * needs that token and openid, else WeChat's error shape (errcode 40001) comes back.
 */
package stubs.server

import java.util.UUID

private class WechatGrant(val openId: String, val unionId: String)

private val grants = mutableMapOf<String, WechatGrant>()

internal fun BackendServer.wechatRoutes() = mapOf<String, (BackendServer.Call) -> Any?>(
    "GET /sns/oauth2/access_token" to { c ->
        val code = c.query("code")
        BackendServer.Raw(
            if (code.isNullOrBlank() || c.query("appid").isNullOrBlank()) mapOf("errcode" to 40029, "errmsg" to "invalid code")
            else synchronized(grants) {
                val token = UUID.randomUUID().toString()
                val grant = WechatGrant("openid-$code", "unionid-$code")
                grants[token] = grant
                mapOf("access_token" to token, "expires_in" to 7200, "refresh_token" to UUID.randomUUID().toString(),
                    "openid" to grant.openId, "scope" to "snsapi_userinfo", "unionid" to grant.unionId)
            }
        )
    },
    "GET /sns/userinfo" to { c ->
        val grant = synchronized(grants) { grants[c.query("access_token")] }
        val openId = c.query("openid")
        BackendServer.Raw(
            if (grant == null || (openId != grant.openId && openId != grant.unionId)) mapOf("errcode" to 40001, "errmsg" to "invalid credential")
            else mapOf("openid" to grant.openId, "nickname" to "WeChat ${grant.openId.takeLast(6)}", "sex" to 0,
                "province" to "", "city" to "", "country" to "", "headimgurl" to "", "privilege" to emptyList<String>(),
                "unionid" to grant.unionId)
        )
    },
)
