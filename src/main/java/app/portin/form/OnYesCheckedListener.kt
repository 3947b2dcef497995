/*
 * Reports a postpaid choice to the owning radio item's callback when its button becomes checked;
 * unchecking reports nothing.
 */
package app.portin.form

import android.widget.CompoundButton

class OnYesCheckedListener(
    val owner: RadioSelectItem
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val callback = owner.callback
        if (callback != null && isChecked) {
            callback.onPostPaidChanged(true)
        }
    }
}
