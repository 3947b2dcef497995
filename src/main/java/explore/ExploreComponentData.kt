/*
 * Gson model of an explore component's icon and title, exposed through getters.
 */
package explore

import com.google.gson.annotations.SerializedName

data class ExploreComponentData (
    @SerializedName("icon")
    private val icon: String,
    @SerializedName("title")
    private val title: String
){
    fun getTitle(): String{
        return title;
    }
    fun getIcon() :String {
        return icon
    }
}
