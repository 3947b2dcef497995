/*
 * Retrofit API that posts InstrumentationData as the JSON request body to the batch log endpoint
 * and returns the raw response body.
 */
package api.beacon

import instrumentation.model.InstrumentationData
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface BeaconService {

    @POST("beaconws/rest/beaconsvc/batchlogingestor")
    fun sendInstrumentationBatch(@Body instrumentationAPIBody: InstrumentationData?): Call<ResponseBody>
}
