package app.widget

import com.alsabex.selfcare.v2.sphere.service.model.User

/**
 * Subclass instances can only be created from a subclass of this adapter.
 */
class GenderSpinnerAdapter protected constructor() : BaseSpinnerAdapter<User.Gender>(null, null) {

    /**
     * Shows the gender's key as the label. Null items give null text.
     */
    override fun getItemText(position: Int): String? = getItem(position)?.key
}
