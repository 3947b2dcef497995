package explore

import aq.b_2

/**
 * Icon and title are declared non-null and are reached only through the getters.
 */
data class ExploreComponentData (
    @b_2("icon")
    private val icon: String,
    @b_2("title")
    private val title: String
){
    fun getTitle(): String{
        return title;
    }
    fun getIcon() :String {
        return icon
    }
}
