/*
 * Retrofit endpoints under raas/partner_promo that fetch one partner promo as a VoucherDetail by
 * its path id, redeem it with a POST, or fetch the PartnerPromoList. Each of the three calls sends
 * the same version and localize headers and returns an ApiCall rather than running the request at
 * once.
 */
package fentemex

import ws.ApiCall
import app.error.ErrorClass
import promolist.PartnerPromoList
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import app.circles.voucher.VoucherDetail

interface FenteMexApi {
    @GET("raas/partner_promo/{partner_promo_id}")
    @ErrorClass
    @Headers("VLI-Version: v4","VLI-Localize: true")
    fun getFenteMex(@Path("partner_promo_id") fenteMexId: String): ApiCall<VoucherDetail>

    @POST("raas/partner_promo/{partner_promo_id}/redeem")
    @ErrorClass
    @Headers("VLI-Version: v4","VLI-Localize: true")
    fun redeemFenteMex(@Path("partner_promo_id") fenteMexId: String?): ApiCall<VoucherDetail>

    @GET("raas/partner_promo")
    @ErrorClass
    @Headers("VLI-Version: v4","VLI-Localize: true")
    fun getFenteMexList(): ApiCall<PartnerPromoList>
}
