/*
 * Declares the insurance calls, each on API version v1 with localised replies. Each returns an
 * RxJava Single that the converter parses into the model named in its return type.
 */
package network.api

import boost.PurchaseBoostResponse
import com.alsabex.selfcare.network.insurance.data.InsurancePoliciesModel
import insurance.InsurancePoliciesAndPartnersModel
import insurance.InsurancePolicyBaseModel
import insurance.InsurancePolicyProductParams
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

/** The device-insurance endpoints: the user's policies and partners, a product's policies and handsets, the application, and the dashboard's insurance subscription. */
interface BaseApiServiceE {

    @Headers("VLI-Version: v1", "VLI-Localize: true")
    @GET("insurance/policies")
    fun fetchInsurancePolicies(): Single<InsurancePoliciesAndPartnersModel>

    /**
     * Both product calls put the product id in the path and parse into the same
     * InsurancePoliciesModel type.
     */
    @Headers("VLI-Version: v1", "VLI-Localize: true")
    @GET("insurance/products/{id}/policies")
    fun getInsurancePolicies(@Path("id") productId: String): Single<InsurancePoliciesModel>

    @Headers("VLI-Version: v1", "VLI-Localize: true")
    @GET("insurance/products/{id}/handsets")
    fun getHandsetListSignal(@Path("id") productId: String): Single<InsurancePoliciesModel>

    /**
     * The policy reference goes in the path, and the product parameters are serialised as the JSON
     * body.
     */
    @Headers("VLI-Version: v1", "VLI-Localize: true")
    @POST("insurance/policies/{reference}/apply")
    fun submitInsurance(@Path("reference") referenceId: String, @Body params: InsurancePolicyProductParams): Single<InsurancePolicyBaseModel>

    /**
     * The body is typed Any, so whatever object the caller passes is serialised by the converter.
     * Subscribe and unsubscribe share the reply type of a boost purchase.
     */
    @Headers("VLI-Version: v1", "VLI-Localize: true")
    @POST("insurance/subscribe")
    fun subscribe(@Body body: Any): Single<PurchaseBoostResponse.Result>

    @Headers("VLI-Version: v1", "VLI-Localize: true")
    @POST("insurance/unsubscribe")
    fun unsubscribe(@Body body: Any): Single<PurchaseBoostResponse.Result>
}
