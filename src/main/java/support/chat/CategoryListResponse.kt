package support.chat

import com.google.gson.annotations.SerializedName

/** The help centre's category list. */
class CategoryListResponse(@SerializedName("categories") val categories: List<HelpCategory>) {
    fun body(): List<HelpCategory> = categories
}
