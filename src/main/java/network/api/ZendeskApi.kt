/*
 * Declares the Retrofit endpoints for support tickets. They create a ticket or callback request
 * from a Gson JsonObject body, list tickets and fetch one ticket's chat history by id. A further
 * call checks whether the current time is valid for tickets. Every call sends the v4 version and
 * localize headers and returns an ApiCall.
 */
package network.api

import com.google.gson.JsonObject
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import support.chat.TicketChatHistoryResponse
import model.ZendeskSupportResponse
import model.ZendeskTicketsIsValidTime
import ws.ApiCall

interface ZendeskApi {

    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @POST("zendeskTickets/ticket")
    fun createZendeskTicket(@Body jsonObject: JsonObject): ApiCall<ZendeskSupportResponse>

    /**
     * The ticket list is not mapped to a model; callers receive the raw response body.
     */
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @GET("zendeskTickets")
    fun getZendeskTickets(): ApiCall<Response<ResponseBody>>

    /**
     * ticketID is sent as the ticketId query parameter, and the reply is parsed as chat history.
     */
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @GET("zendeskTickets/ticketDetails")
    fun getZendeskTicketDetails(
        @Query("ticketId") ticketID: String
    ): ApiCall<TicketChatHistoryResponse>

    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @GET("zendeskTickets/isValidTime")
    fun isZendeskTicketValidTime(): ApiCall<ZendeskTicketsIsValidTime>

    /** Asks support to call the user back (the support screen's callback row, MainThreadTask 6). */
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @POST("zendeskTickets/callback")
    fun sendCallbackRequest(@Body jsonObject: JsonObject): ApiCall<ZendeskSupportResponse>
}
