/*
 * Retrofit calls to the survey service, each returning an RxJava Single. One reads a survey as raw
 * JSON for NpsRepository to parse. The other two post to the same surveys/{survey_id}/{state}
 * pattern, where the state string picks the endpoint.
 */
package com.alsabex.selfcare.v2.nps.repo

import app.model.feedback.UserResponseData
import com.google.gson.JsonObject
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/** The survey service: a survey's components, the user's answers and where the user stands in it. */
interface NpsApi {
    @GET("surveys/{survey_id}")
    fun getSurvey(@Path("survey_id") surveyId: String): Single<JsonObject>

    @POST("surveys/{survey_id}/{state}")
    fun submitResponses(
        @Path("survey_id") surveyId: String,
        @Path("state") state: String,
        @Body responses: UserResponseData
    ): Single<Response<ResponseBody>>

    /**
     * Same path as submitResponses but with no body, so only the state is recorded.
     */
    @POST("surveys/{survey_id}/{state}")
    fun updateState(@Path("survey_id") surveyId: String, @Path("state") state: String): Single<Response<ResponseBody>>
}
