/*
 * Reports true when the response status is 2xx, without reading the body.
 */
package com.alsabex.selfcare.core.repository

import retrofit2.Response

internal object SettingsOptionSetMapper : (Response<*>) -> Boolean {
    override fun invoke(response: Response<*>): Boolean = response.isSuccessful
}
