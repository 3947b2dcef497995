/*
 * Spinner adapter whose displayed text is each String item itself, unchanged.
 */
package app.widget

import android.content.Context

class StringSpinnerAdapter(context: Context?, items: List<String>?) : BaseSpinnerAdapter<String>(context, items) {

    override fun getItemText(position: Int): String? = getItem(position)
}
