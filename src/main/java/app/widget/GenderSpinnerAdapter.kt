package app.widget

import android.content.Context
import com.alsabex.selfcare.v2.sphere.service.model.User

/**
 * Lists the given items in a spinner of the given context.
 */
class GenderSpinnerAdapter constructor(context: Context, items: List<User.Gender>) : BaseSpinnerAdapter<User.Gender>(context, items) {

    /**
     * Shows the gender's key as the label. Null items give null text.
     */
    override fun getItemText(position: Int): String? = getItem(position)?.key
}
