/*
 * Passes the tapped position and the owner's option type to its listener, then posts a back press
 * on the main handler 300 ms later.
 */
package com.alsabex.selfcare.ui.fragment

import android.view.View
import android.widget.AdapterView

class DropdownItemClickListener(val owner: PortInFragment) : AdapterView.OnItemClickListener {
        override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            with(owner) {
                listener?.onOptionSelected(optionType, position)
                mainHandler.postDelayed(BackPressRunnable(this), 300L)
            }
        }
    }
