/*
 * Copies the field's text into the zipcode of the layout's current address on every change, then
 * passes that same address object to the layout's update callback. While the layout has no
 * address, edits are ignored.
 */
package app.widget

import android.text.Editable
import android.text.TextWatcher
import com.alsabex.selfcare.v2.sphere.widget.SphereAddressBlockLayout

internal class AddressFieldWatcher1(private val layout: SphereAddressBlockLayout) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        layout.address?.let {
            it.zipcode = s.toString()
            layout.addressUpdateCallback?.invoke(it)
        }
    }

    override fun afterTextChanged(s: Editable?) {
    }
}
