/*
 * Records the tap, then opens the PDF at the fixed position, using that item's URL and name; the
 * position must still be within the items when tapped.
 */
package com.alsabex.selfcare.v2.insurance.view

import android.view.View
import tracking.trackClick

class ItemClickListener(val listener: AddonTileHandler, val position: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        view.trackClick()
        val item = listener.items[position]
        listener.handler.openPdf(item.url, item.name)
    }
}
