/*
 * Handles taps on the port-in form rows. Every tap first focuses the number field and hides the
 * keyboard, and then the row position decides what happens next.
 */
package app.portin.form

import android.view.View
import android.widget.AdapterView
import com.alsabex.selfcare.util.ViewUtils

class PortInFormItemClickListener(private val owner: PortInFormView) : AdapterView.OnItemClickListener{
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val viewHolder = owner.phoneNumberInput!!.holder
        val portingNumberField = viewHolder?.portingNumberField
        if (portingNumberField != null) {
            portingNumberField.requestFocus()
            ViewUtils.hideKeyboard(portingNumberField)
        }
        // Positions follow PortInFormAdapter's row order: 0 reopens the keyboard on the number
        // field, while 2 and 3 request that step. Any other position does nothing.
        when(position){
            0->{
                val numberField = owner.phoneNumberInput!!.holder?.portingNumberField
                if (numberField != null) {
                    numberField.requestFocus()
                    ViewUtils.showKeyboard(numberField)
                }
            }
            2-> owner.listener?.onStepRequested(owner.portInState, 2)
            3-> owner.listener?.onStepRequested(owner.portInState, 3)
        }
    }
}
