/*
 * Keeps a count of checked boxes in the adapter's selectedPosition and sets selectionState true
 * only when that count equals the headerModelArrayList size.
 */
package com.alsabex.selfcare.sweetner.circlesinfinite.view

import android.widget.CompoundButton

class SelectAllListener(val adapter: CirclesInfiniteAdapter) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        adapter.apply {
            if (isChecked) selectedPosition++ else selectedPosition--
            selectionState?.value = selectedPosition == headerModelArrayList.size
        }
    }
}
