/*
 * Click listener that records each click with ClickTracker, then reports its stored index and name
 * to the form listener.
 */
package app.portin.form

import android.view.View
import tracking.ClickTracker

class ActionClickListener(private val listener: PortInFormView.PortInFormListener,
                          private val name: String,
                          private val index: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        ClickTracker.track(v)
        listener.onOptionSelected(index, name)
    }

}
