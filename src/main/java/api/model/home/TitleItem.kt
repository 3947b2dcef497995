package api.model.home

import aq.b_2

class TitleItem : ContentItem() {
    @b_2("data")
    val data: Data? = null

    /**
     * title has no default, so every Data needs one.
     */
    data class Data(
            @b_2("title")
            val title: String
    )
}
