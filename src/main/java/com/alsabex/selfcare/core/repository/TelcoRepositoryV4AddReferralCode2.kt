package com.alsabex.selfcare.core.repository

import app.apierror.TransportResult
import com.alsabex.api.http.exception.BaseApiException
import com.google.gson.Gson
import com.google.gson.JsonParseException
import app.referral.ReferralCodeModel
import retrofit2.HttpException

/**
 * Malformed error JSON is reported with a null referral model.
 */
internal class TelcoRepositoryV4AddReferralCode2(private val repository: TelcoRepositoryV4) : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        // An HTTP error body is parsed into a referral model; without one only the error is reported
        val responseBody = ((throwable as? HttpException)?.response()?.errorBody()?.string())?.let { json ->
            repository.bonusDataSource.showReferralCode(TransportResult.ResultFactory.fromApiException(throwable as? BaseApiException), try { Gson().fromJson(json, ReferralCodeModel::class.java) } catch (e: JsonParseException) { null })
        }
        // Reached with a null result when the throwable is not an HttpException or has no error
        // body.
        if (responseBody == null) {
            repository.bonusDataSource.showReferralCode(TransportResult.ResultFactory.fromApiException(throwable as? BaseApiException), null)
        }
    }
}
