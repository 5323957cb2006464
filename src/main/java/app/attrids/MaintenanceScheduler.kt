package app.attrids

import app.config3.BeliveConfig
import com.google.gson.Gson
import com.google.gson.JsonParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sg.galreno.klive.KLiveApplication
import sg.galreno.lib.streaming.model.MaintenanceModel
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * One maintenance check: reads the maintenance state (the data of the response envelope, code 1
 * for success) from the configured maintenance URL and posts it to the application's
 * maintenanceEvents. A failed request changes nothing.
 */
class MaintenanceScheduler(private val application: KLiveApplication) {

    suspend operator fun invoke() {
        val model = withContext(Dispatchers.IO) {
            try {
                val connection = URL(BeliveConfig.getInstance().beliveSdkMaintenanceUrl)
                    .openConnection() as HttpURLConnection
                try {
                    if (connection.responseCode != HttpURLConnection.HTTP_OK) return@withContext null
                    val body = connection.inputStream.bufferedReader().use { it.readText() }
                    val envelope = JsonParser.parseString(body).asJsonObject
                    if (envelope.get("code")?.asInt != 1) return@withContext null
                    Gson().fromJson(envelope.get("data"), MaintenanceModel::class.java)
                } finally {
                    connection.disconnect()
                }
            } catch (e: IOException) {
                null
            } catch (e: RuntimeException) {
                null
            }
        }
        model?.let { application.maintenanceEvents.value = it }
    }
}
