/*
 * Gson wrapper that reads the nested survey object from a response.
 */
package app.quilt.model

import com.google.gson.annotations.SerializedName

class SurveyResponseModel {

    @SerializedName("survey")
    val survey: SurveyModel? = null

}
