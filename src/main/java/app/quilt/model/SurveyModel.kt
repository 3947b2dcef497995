/*
 * Gson-mapped survey that holds only an id, null when absent.
 */
package app.quilt.model

import com.google.gson.annotations.SerializedName

class SurveyModel {

    @SerializedName("id")
    val id: String? = null

}
