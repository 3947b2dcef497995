package app.paging

import transactions.Dataset
import com.google.gson.annotations.SerializedName

/**
 * Represents a page from a dataset with a list of items and a reference to the next page.
 */
class PagedResponse<T>(
    @SerializedName(value = "items", alternate = ["transactions"])
    override var items: List<T>,
    @SerializedName("metadata")
    private var metadata: Metadata
) : Dataset<T> {

    /**
     * The Dataset name holds the next-page reference. This and the getters below throw if the
     * response had no paging object.
     */
    override val name: String?
        get() = metadata.paging.next

    val elementCount: Int?
        get() = metadata.paging.elements

    val previousPage: String?
        get() = metadata.paging.prev
}
