package com.alsabex.selfcare.v2.sphere.view.dashboard.transaction

/** Where a page load of the transactions list stands: running, done, or failed with its message. */
class NetworkState(val status: Status, val message: String? = null) {

    enum class Status { RUNNING, SUCCESS, FAILED }

    companion object {
        val LOADING = NetworkState(Status.RUNNING)
        val LOADED = NetworkState(Status.SUCCESS)

        fun error(message: String?) = NetworkState(Status.FAILED, message)
    }
}
