/*
 * Answers connection questions from the capabilities of the active network, read fresh on each
 * call through capabilities. Every check turns a missing context, service, network or capabilities
 * into false through a null-safe comparison, except isNotOnMobileData, which turns them into true.
 * getNetworkType builds on isWifiConnected and a cellular check, so it can read the capabilities
 * twice.
 */
package device

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * The device's connection, as the active network reports it. Without a context there is none.
 */
object NetworkUtils {
    private fun capabilities(context: Context?): NetworkCapabilities? {
        // The safe cast gives null when the context or the service is missing, and then no
        // capabilities are read.
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        return manager?.getNetworkCapabilities(manager.activeNetwork)
    }

    @JvmStatic
    fun isConnected(context: Context?): Boolean =
        capabilities(context)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

    @JvmStatic
    fun isNetworkAvailable(context: Context?): Boolean = isConnected(context)

    @JvmStatic
    fun isWifiConnected(context: Context?): Boolean =
        capabilities(context)?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true

    /**
     * Compares with != true, so having no network at all counts as not on mobile data.
     */
    @JvmStatic
    fun isNotOnMobileData(context: Context?): Boolean =
        capabilities(context)?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) != true

    /** "WiFi", "Mobile Data", or "" without a connection. */
    @JvmStatic
    fun getNetworkType(context: Context?): String = when {
        // Wi-Fi is tested first, so a network reporting both transports gives "WiFi".
        isWifiConnected(context) -> "WiFi"
        capabilities(context)?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true -> "Mobile Data"
        else -> ""
    }
}
