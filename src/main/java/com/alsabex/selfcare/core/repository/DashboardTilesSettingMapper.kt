package com.alsabex.selfcare.core.repository

import io.reactivex.functions.Function

/** An Rx mapper over [function]; [kind] tells its users apart (1: the marketing settings update). */
class DashboardTilesSettingMapper(val kind: Int, private val function: (Any?) -> Any?) : Function<Any?, Any?> {
    override fun apply(value: Any?): Any? = function(value)
}
