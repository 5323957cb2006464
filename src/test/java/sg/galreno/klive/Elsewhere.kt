package sg.galreno.klive

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.knockknock.live.R
import io.agora.rtm.RtmChannelListener
import io.agora.rtm.RtmClient
import io.agora.rtm.RtmClientListener
import java.lang.reflect.Proxy
import java.net.HttpURLConnection
import java.net.URL
import sg.galreno.lib.streaming.data.account
import sg.galreno.lib.streaming.model.chat.StreamModelLite
import sg.galreno.lib.streaming.model.chat.ValnoToMessageModel
import stubs.server.gifts

/**
 * Another live stream, which every signed-in user hears of in the gift-announcement channel: a fan there gives its host
 * a rocket (a big gift), a red packet and a Mystery box (the stand-in announces all three, the box by its prize), and wins a lucky ticket's jackpot (the fan's app
 * tells the channel, as ValnoToResultObserver posts it). Each returns its banner's text as [context] words it.
 */
class Elsewhere(private val context: Context) {
    private val server = StartSettings.server
    private val star = server.account("7702${System.nanoTime() % 10000}", "starhost${System.nanoTime() % 10000}")
    private val fan = server.account("7703${System.nanoTime() % 10000}", "luckyfan${System.nanoTime() % 10000}")
    private val starToken = server.store.openSession(star)
    private val fanToken = server.store.openSession(fan).also { server.store.gifts.beans[fan.userId] = 700 }
    private val stream = post("stream/create", starToken, """{"title":"star"}""").asJsonObject
    private val slug = stream["slug"].asString

    fun rocket(): String {
        post("gift/send", fanToken, """{"giftId":3,"receiverUserId":${star.userId}}""")
        return context.getString(R.string.bls_announcement_message, fan.displayName, star.displayName, "Rocket")
    }

    fun redPacket(): String {
        post("red-package/send", fanToken, """{"amount":100,"quantity":1,"streamId":${stream["id"]},"receiverId":${star.userId}}""")
        return fan.displayName + " " + context.getString(R.string.bls_red_package_announcement_fixed, star.displayName, 100)
    }

    fun jackpot(): String {
        val chat = RtmClient.createInstance(null, "app", quiet(RtmClientListener::class.java)).apply { login(null, fan.userName, null) }
        chat.createChannel("gift announcement", quiet(RtmChannelListener::class.java)).apply { join(null) }.sendMessage(chat.createMessage().apply {
            text = Gson().toJson(ValnoToMessageModel(fan.userId, fan.userName, fan.displayName, null, giftName = "Prize 5", costBean = 1000,
                streamInfoLite = StreamModelLite(star.displayName, slug)))
        }, null)
        chat.logout(null)
        return context.getString(R.string.bls_lucky_bag_announcement, fan.displayName, "Prize 5", 1000, star.displayName)
    }

    /** A Mystery box to the host: the stand-in draws its prize and announces it (the jackpot banner's kind 10). */
    fun surprise(): String {
        val prize = post("gift/surprise/send", fanToken, """{"giftId":4,"receiverUserId":${star.userId}}""").asJsonObject["gift"].asJsonObject["giftName"].asString
        return context.getString(R.string.bls_surprise_gift_announcement_message, fan.displayName, prize, star.displayName)
    }

    fun end() = post("stream/end", starToken, """{"slug":"$slug"}""")

    private fun <T> quiet(type: Class<T>): T = type.cast(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(type)) { _, _, _ -> null })

    private fun post(path: String, token: String, body: String): JsonElement =
        (URL(server.baseUrl + path).openConnection() as HttpURLConnection).run {
            requestMethod = "POST"; doOutput = true
            setRequestProperty("Authorization", "Bearer $token"); setRequestProperty("Content-Type", "application/json")
            outputStream.use { it.write(body.toByteArray()) }
            JsonParser.parseString(inputStream.bufferedReader().readText()).asJsonObject["data"]
        }
}
