// Stand-in for the SDK's secure-key library's AES key holder, whose keys are not to be had. It
// draws a random key and IV on first use and keeps them in the app's preferences, so a password
// encrypts the same way on every log-in from this install. The index picks nothing: one key a
// install.
package sg.galreno.secureapi

import android.content.Context
import java.security.SecureRandom

class AES(context: Context?) {
    private val prefs = context!!.getSharedPreferences("secureapi_aes", Context.MODE_PRIVATE)

    fun getKey(index: Int): String = stored("key", 32)

    fun getIV(index: Int): String = stored("iv", 16)

    private fun stored(name: String, length: Int): String = prefs.getString(name, null) ?: run {
        val chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
        val random = SecureRandom()
        val value = String(CharArray(length) { chars[random.nextInt(chars.length)] })
        prefs.edit().putString(name, value).apply()
        value
    }
}
