/*
 * Retrofit endpoints for insurance: load home details, read cancellation details, and submit a
 * cancellation, each sent with version and localize headers.
 */
package app.insurance.api

import app.error.ErrorClass
import app.model.insurance.CancelInsuranceResponse
import app.model.insurance.CancelOrderDetailsResponse
import app.model.insurance.InsuranceDetails
import ws.ApiCall
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PUT

/**
 * Insurance API
 */
interface InsuranceApi {
	@GET("insurance/home")
	@Headers("VLI-Version: v1",
			"VLI-Localize: true")
	fun getInsuranceHome(): ApiCall<InsuranceDetails>


	/**
	 * A PUT with no body; it shares the cancel path with the GET below and differs only by HTTP
	 * method.
	 */
	@PUT("insurance/cancel/")
	@Headers("VLI-Version: v1",
			"VLI-Localize: true")
	@ErrorClass
	fun cancelInsurance(): ApiCall<CancelInsuranceResponse>


	@GET("insurance/cancel/")
	@Headers("VLI-Version: v1",
			"VLI-Localize: true")
	fun getCancelInsurance(): ApiCall<CancelOrderDetailsResponse>
}
