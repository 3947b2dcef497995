/*
 * Routes a compound button's checked changes either to a product popup's consent counter or to a
 * marketing preference, chosen by id. A type or value of the wrong class makes the casts throw.
 */
package com.alsabex.selfcare.v2.dialogs

import android.widget.CompoundButton
import com.alsabex.api.model.shop.DiscountAddon
import com.alsabex.selfcare.v2.settings.view.MarketingSettingsAdapter
import java.io.Serializable

// id selects what type and value are: 0 for a product popup and its addon, otherwise a settings adapter and a setting name
class ToggleCheckedListener(val type: Any, val value : Serializable, val id : Int) : CompoundButton.OnCheckedChangeListener{

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when(id) {
            0 -> {
                (type as ProductPopupBottomSheetDialog)?.let { bottomsheetDialog ->
                    (value as DiscountAddon).let { addon ->
                        if (isChecked.not()) {
                            // Each uncheck raises consentCount and each check lowers it, so
                            // unchecking and then rechecking one box leaves the count unchanged
                            // before the confirm button is recomputed.
                            bottomsheetDialog.consentCount++
                        } else {
                            bottomsheetDialog.consentCount--
                        }
                        bottomsheetDialog.updateConfirmButton(addon)
                    }
                }
            }
            else -> {
                (type as MarketingSettingsAdapter)?.let { adapter ->
                    (value as String).let { name ->
                        adapter.viewModel.setPreference(name, isChecked)
                    }
                }
            }
        }
    }
}
