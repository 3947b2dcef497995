package api

import com.alsabex.selfcare.v2.shop.model.pojo.ImsResponse
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query
import ws.o_2

/** The product catalogue endpoint of the entertainment offers: one product's details by its SKU. */
interface BaseApiServiceTe {
    @Headers("VLI-Version: v1", "VLI-Localize: true")
    @GET("v1/api/products")
    fun getProducts2(@Query("sku") sku: String): o_2<ImsResponse>
}
