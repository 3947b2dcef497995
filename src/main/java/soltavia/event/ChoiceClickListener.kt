/*
 * Dialog click handler whose untyped target and payload are cast according to kind. For a quantity
 * pick, target is the list of quantity labels and payload the EventSeatOfferView. Otherwise,
 * target is a Context and payload the WebViewFragment that launches the settings screen. A
 * mismatched pairing throws ClassCastException at the cast.
 */
package soltavia.event

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.views.EventSeatOfferView
import com.alsabex.selfcare.util.webview.WebViewFragment

class ChoiceClickListener(val target: Any, val kind: Int, val payload: Any) :
    DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, qtyIndex: Int) {
        // kind 0 picks a ticket quantity, any other kind opens the app's system settings
        when (kind) {
            0 -> {
                val quantityList = target as List<String>
                val optionLayout = payload as EventSeatOfferView
                di!!.dismiss()
                // A label that does not parse as an Int falls back to a quantity of 1.
                val quantity = quantityList[qtyIndex].toIntOrNull() ?: 1
                // select seat pool offer if not selected already
                if (optionLayout.seatOffer == null) {
                    optionLayout.selectQty(quantity)
                } else {
                    // When an offer is already chosen, the quantity is applied only after the user
                    // confirms clearing it, through QuantityConfirmListener.
                    optionLayout.listener?.showClearCurrentSelectionDialog(
                        QuantityConfirmListener(
                            optionLayout, quantity
                        )
                    )
                }
            }
            else -> {
                val context = target as Context
                val fragment = payload as WebViewFragment

                val intent = Intent().apply {
                    action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    // The package-scheme URI names this app, so the settings screen opens on its
                    // own details page.
                    data = Uri.fromParts("package", context.packageName, null)
                }
                fragment.startActivity(intent)
            }
        }
    }
}
