package controller

/**
 * The app's controller as the customize screen reaches it: its services' connection monitor
 * counts the failed user refreshes until the error dialog is closed.
 */
class AppController private constructor() {

    val services = Services()

    class Services {
        val connectionMonitor = ConnectionMonitor()
    }

    class ConnectionMonitor {
        var failureCount = 0
            private set

        fun reportFailure() {
            failureCount++
        }

        fun reset() {
            failureCount = 0
        }
    }

    companion object {
        @JvmStatic
        val instance = AppController()
    }
}
