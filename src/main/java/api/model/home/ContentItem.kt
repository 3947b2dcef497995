package api.model.home

import aq.b_2
import model.BaseModel

/**
 * This class is abstract; only its subclasses are created.
 */
abstract class ContentItem : BaseModel() {
    @b_2("type")
    private val type: String? = null

}
