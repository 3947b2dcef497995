package app.networkdiagnostics

import app.config.AppConfig
import org.koin.java.KoinJavaComponent
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket
import java.time.Duration
import java.time.Instant

class LatencyTester {
    var listener: LatencyListener? = null
    val host: String = run {
        val config: AppConfig by KoinJavaComponent.inject(AppConfig::class.java)
        config.prodUri.replace("https://", "").replace("/", "")
    }
    val port = (AppConfig.sessionTimeout)
    val timeoutMs = 1000

    interface LatencyListener {
        fun onResult(latency: Long)
        fun onError()
    }

    companion object {
        // Returns the time in milliseconds needed to open a socket, or -1 on failure
        fun measureConnectTime(port: Int, timeoutMs: Int, host: String): Long {
            // The clock starts before InetSocketAddress is built, so the result includes the
            // host-name lookup as well as the connect.
            val start = Instant.now()
            return try {
                Socket().use { socket ->
                    socket.connect(InetSocketAddress(host, port), timeoutMs)
                }
                val ms = Duration.between(start, Instant.now()).toMillis()
                ms
            } catch (e: IOException) {
                e.printStackTrace()
                -1L
            }
        }
    }
}
