/*
 * Holds phone-login steps shared by subclasses: opening the phone login screen and closing the
 * caller, a phone length check, AES/CBC encryption of a string into Base64, and the video login
 * flow wrapped as LiveData.
 */
package app.login

import android.app.Activity
import android.content.Context
import android.util.Base64

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData

import app.club.launch.BaseViewModel

import kotlinx.coroutines.flow.catch

import app.result.Result

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

import sg.galreno.lib.streaming.model.Country
import sg.galreno.lib.streaming.model.VideoLogin
import sg.galreno.secureapi.AES

abstract class BasePhoneLoginViewModel : BaseViewModel() {

    fun goToOtp(activity: Activity, selectCountry: Country?, phoneNumber: String, isNew: Boolean = false, isResent:Boolean = false) {
        // selectCountry must be non-null or !! throws before navigating; the activity is finished
        // only after the screen is opened.
        navigator.openPhoneLogin(activity, selectCountry!!, phoneNumber, isNew, isResent)
        activity.finish()
    }

    // A phone number is valid when it has 6 to 20 characters after trimming
    fun isValidPhone(phone: String?): Boolean {
        if (phone == null || phone.isBlank()) {
            return false
        }
        val phoneTrim = phone.trim()
        // For example " 12345 " trims to 5 characters and fails, while "0812345678" passes with
        // 10.
        return phoneTrim.length in 6..20
    }

    fun encrypt(value: String, context: Context?): String {
        try {
            // AES needs a 16-byte IV and a 16, 24 or 32-byte key after UTF-8 encoding, or init
            // throws.
            val ivBytes = AES(context).getIV(1).toByteArray(charset("UTF-8"))
            val ivParameterSpec = IvParameterSpec(ivBytes)
            val secretAESKey = AES(context).getKey(1)
            val secretAESKeyB = secretAESKey.toByteArray(charset("UTF-8"))
            val spec = SecretKeySpec(secretAESKeyB, "AES")
            val cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING")
            cipher.init(Cipher.ENCRYPT_MODE, spec, ivParameterSpec)
            val encryptedValue = cipher.doFinal(value.toByteArray())
            return Base64.encodeToString(encryptedValue, Base64.NO_WRAP)
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
        // Any exception is printed and an empty string is returned, so empty marks failure.
        return ""
    }

    fun getVideoLogin(): LiveData<Result<VideoLogin>> = liveData {
        // Each Result is emitted while the LiveData is active; an upstream error goes to cv.a_2.b
        // and ends the flow without emitting.
        userRepository.getVideoLogin()
            .catch { e ->
                cv.a_2.b(e)
            }.collect {
                emit(it)
            }
    }
}
