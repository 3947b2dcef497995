/*
 * Spinner listener that writes the chosen usage type into the fragment's view model. Clearing the
 * selection leaves the previous value in place.
 */
package com.alsabex.selfcare.v2.usagelogs.view

import android.view.View
import android.widget.AdapterView
import com.alsabex.selfcare.v2.usagelogs.model.UsageLogsRequest

class UsageTypeSelectionListener(val fragment: UsageLogsFragment) : AdapterView.OnItemSelectedListener{
    override fun onNothingSelected(parent: AdapterView<*>?) {
        //Do nothing
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The spinner position indexes UsageType.values(), so position 2 selects SMS. Entries must
        // follow the enum order, and a position above 3 throws.
        fragment.getViewModel().usageType.value = UsageLogsRequest.UsageType.values().get(position)
    }
}
