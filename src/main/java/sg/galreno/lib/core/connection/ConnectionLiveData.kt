package sg.galreno.lib.core.connection

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import connection.ConnectionState

/**
 * The device's network state while observed: the active network's type (ConnectivityManager.TYPE_*,
 * -1 for none) and whether it is connected. It posts again on every network change.
 */
class ConnectionLiveData(context: Context) : androidx.lifecycle.LiveData<ConnectionState>() {

    private val connectivityManager =
        context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) = update()

        override fun onLost(network: Network) = update()
    }

    @Suppress("DEPRECATION")
    private fun update() {
        val info = connectivityManager.activeNetworkInfo
        postValue(ConnectionState(info?.type ?: -1, info?.isConnected == true))
    }

    override fun onActive() {
        update()
        connectivityManager.registerDefaultNetworkCallback(callback)
    }

    override fun onInactive() {
        connectivityManager.unregisterNetworkCallback(callback)
    }
}
