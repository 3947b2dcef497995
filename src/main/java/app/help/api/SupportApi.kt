/*
 * Declares the Retrofit endpoints for help and support: listing and creating Zendesk tickets and
 * fetching help content, each returned as an RxJava Single that emits once or fails. Every call
 * sends the localize header, and the ticket calls ask for v4 while the help calls ask for v1.
 */
package app.help.api

import com.alsabex.selfcare.help.data.HelpResponse
import com.google.gson.JsonObject
import help.model.ContactUsResponse
import support.chat.DynamicFaqsResponse
import app.help.HelpContactUsReq
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import io.reactivex.Single
import model.ZendeskSupportResponse

interface SupportApi {
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @GET("zendeskTickets")
    fun getZendeskTickets(): Single<Response<ResponseBody>>

    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @POST("zendeskTickets/ticket")
    fun createTicket(@Body jsonObject: JsonObject): Single<ZendeskSupportResponse>

    /**
     * The three help calls share one POST path and differ only in their request body and in the
     * type the response is parsed into; this one sends no body.
     */
    @Headers("VLI-Version: v1", "VLI-Localize: true")
    @POST("layout/help/list")
    fun getHelpTopics(): Single<DynamicFaqsResponse>

    @Headers("VLI-Version: v1", "VLI-Localize: true")
    @POST("layout/help/list")
    fun getHelpLayout(@Body req:HelpContactUsReq): Single<ContactUsResponse>

    @Headers("VLI-Version: v1", "VLI-Localize: true")
    @POST("layout/help/list")
    fun getHelpResponse(@Body req:HelpContactUsReq): Single<HelpResponse>
}
