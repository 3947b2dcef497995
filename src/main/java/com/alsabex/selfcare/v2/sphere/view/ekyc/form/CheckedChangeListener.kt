/*
 * Relays a compound button's checked state by kind: kind 0 writes the consent flag on the
 * card-order fragment's view model, while any other kind treats target as an address block layout,
 * hiding or showing its address block and passing the address, or null, to the layout's update
 * callback.
 */
package com.alsabex.selfcare.v2.sphere.view.ekyc.form

import android.view.View
import android.widget.CompoundButton
import com.alsabex.selfcare.v2.sphere.widget.SphereAddressBlockLayout
import com.alsabex.selfcare.v2.sphere.service.model.Address

class CheckedChangeListener(
    private val kind: Int,
    private val target: Any
) : CompoundButton.OnCheckedChangeListener {
    @Suppress("UNCHECKED_CAST")
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (kind) {
            0 -> {
                // Only presses update consent, so setting the checkbox from code does not write
                // the flag back.
                if (buttonView!!.isPressed) {
                    (target as SphereCardOrderFragmentV2).getViewModel().consentLiveData.value =
                        isChecked
                }
            }

            else -> {
                (target as SphereAddressBlockLayout).run {
                    val addressBlock = this._addressBlock
                    // The layout declares a non-null parameter; a cleared address is handed on as null.
                    val callback = target.addressUpdateCallback as (Address?) -> Unit
                    if (isChecked) {
                        callback.invoke(null)
                        addressBlock.visibility = View.GONE
                        callback.invoke(null)
                    } else {
                        // Unchecking passes the layout's own address back before showing the block
                        // again.
                        callback.invoke(target.address)
                        addressBlock.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

}
