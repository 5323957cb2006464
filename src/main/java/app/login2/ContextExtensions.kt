/*
 * Gets a device identifier that is cached in preferences, reading ANDROID_ID the first time and
 * falling back to a random UUID. It also sends to a channel, logging rather than throwing if the
 * channel is closed.
 */
package app.login2

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import app.logging3.Logger2
import java.util.UUID
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.channels.SendChannel
import sg.galreno.lib.streaming.data.PreferenceStorage

// Возвращает уникальный идентификатор девайса. Сохраняет в настройках
// возвращает UUID, если получение android_id выбросило исключение
@SuppressLint("HardwareIds")
fun Context.getDeviceUdid(pref: PreferenceStorage): String {
    var devicesUDID = pref.devicesUDID
    // Once a non-blank value is stored, later calls return it without touching system settings.
    if (devicesUDID.isNullOrBlank()) {
        try {
            devicesUDID =
                Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        } catch (ex: Exception) {
            devicesUDID = UUID.randomUUID().toString()
            Logger2.logException(ex)
        }
        pref.devicesUDID = devicesUDID
    }
    return devicesUDID!!
}

suspend inline fun <E> SendChannel<E>.sendSafe(element: E) {
    try {
        this.send(element)
    } catch (e: ClosedSendChannelException) {
        Logger2.logException(e)
    }
}
