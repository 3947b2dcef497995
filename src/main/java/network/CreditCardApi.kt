/*
 * Retrofit GET call to the credit card update path, sending an Authorization header plus uuid,
 * amount and id queries; a null id leaves that query out.
 */
package network

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface CreditCardApi {

    // Api Call
    @GET("v4/jp/en/mobile/profile/creditcard/update")
    fun updateCreditCard(
        @Header("Authorization") credentials:String,
        @Query("uuid") userId: String,
        @Query("amount") amount: Double,
        @Query("id") id: String?
    ): Call<ResponseBody>

}
