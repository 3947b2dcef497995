/*
 * Forwards a user's toggle of an account option switch to the callback with the option, a Bundle
 * mapping the option's name to the new checked state, and the holder's adapter position.
 */
package app.accountoptions

import android.os.Bundle
import android.widget.CompoundButton
import app.ui.callback.AccountOptionCallback
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.options.AccountOption
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.options.SwitchOption

class AccountOptionCheckListener(val callback: AccountOptionCallback,
                                 val accountOption: AccountOption,
                                 val holder: SwitchOption.SwitchViewHolder) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // The option must be a SwitchOption, because the cast throws for any other kind.
        val switchOption = accountOption as SwitchOption
        val bundle = Bundle()
        bundle.putBoolean(switchOption.option.name, isChecked)
        // isPressed is only true while the user touches the switch, not when its state is set in code
        if (buttonView.isPressed) {
            callback.invoke(switchOption.option, bundle, holder.adapterPosition)
        }
    }
}
