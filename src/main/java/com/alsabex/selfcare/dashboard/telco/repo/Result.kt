/*
 * Wraps a dashboard outcome as data, an HTTP response or a throwable, with a status enum.
 */
package com.alsabex.selfcare.dashboard.telco.repo

import retrofit2.Response

data class Result<T>(val data: T?, val response: Response<*>?, val throwable: Throwable?) {
    enum class Status {
        SUCCESS,
        FAILURE,
        ERROR,
        LOADING
    }
}
