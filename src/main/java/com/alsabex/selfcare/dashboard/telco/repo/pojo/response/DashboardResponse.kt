package com.alsabex.selfcare.dashboard.telco.repo.pojo.response

import java.io.Serializable

/**
 * The dashboard reply, kept on disk as the dashboard cache. A negative resultCode is a failed
 * reply. initialize() runs on a reply read back from that cache and marks it so, so that it is
 * not written back again.
 */
class DashboardResponse : Serializable {
    val resultCode: Int = 0

    @Transient
    var isFromCache: Boolean = false

    fun initialize() {
        isFromCache = true
    }
}
