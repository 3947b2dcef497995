package app.widget

/**
 * Subclass instances can only be created from a subclass of this adapter.
 */
class StringSpinnerAdapter protected constructor() : BaseSpinnerAdapter<String>(null, null) {

    /**
     * The item itself is the label, so null items bind null text.
     */
    override fun getItemText(position: Int): String? = getItem(position)
}
