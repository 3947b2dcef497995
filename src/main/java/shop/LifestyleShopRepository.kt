package shop

import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import shopmodel.OptInResult
import shopmodel.TreasureState

/** The shop's treasure hunt on the backend: the user's state in it and the opt-in. */
class LifestyleShopRepository(val api: LifestyleShopApi)

interface LifestyleShopApi {
    @GET("shop/treasure/get")
    fun getTreasureState(): Single<TreasureState>

    /** [translation] is the opt-in text the user agreed to, in the language it was shown in. */
    @FormUrlEncoded
    @POST("shop/treasure/optin/set")
    fun optIn(@Field("translation") translation: String): Single<OptInResult>
}
