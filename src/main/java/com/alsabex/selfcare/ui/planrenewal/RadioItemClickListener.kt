/*
 * Handles a click on the check box row at a fixed adapter position: records the click, flips that
 * row's checked flag, republishes the adapter's list to the view model and keeps its
 * selectedComponents in step.
 */
package com.alsabex.selfcare.ui.planrenewal

import android.view.View
import tracking.ClickTracker
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileImageCheckBoxComponent

/**
 * Toggles the clicked check box item and updates the selection in the view model.
 */
class RadioItemClickListener(private val adapter: AddOnListAdapter,
                             private val position: Int) : View.OnClickListener {
    override fun onClick(v: View?) {

        ClickTracker.trackClick(v)

        updateSelectedItem(adapter.items, adapter.headerText)
    }

    private fun updateSelectedItem(list: List<TileImageCheckBoxComponent>, header: String) {
        // Rows without checkableText stay untouched and are never added to or removed from the
        // selection.
        list.forEachIndexed { index, item ->
            item.data?.checkableText?.let {
                if (index == position) {
                    it.checked = !it.checked
                }
            }
        }
        val clickedItem = list[position]
        // A new list holding the same items, under the adapter's header text.
        adapter.viewModel.imageCheckBoxList.value = Pair(header, list.toMutableList())
        updateList(clickedItem)
    }

    private fun updateList(component: TileImageCheckBoxComponent) {
        component.data?.checkableText?.let {
            if (it.checked) {
                adapter.viewModel.selectedComponents.add(component)
            } else {
                adapter.viewModel.selectedComponents.remove(component)
            }
        }
        // In single-select mode the footer stays as selectRadioComponent left it; in multi-select
        // it shows only while at least one box is ticked.
        if (adapter.viewModel.allowMultiSelect) {
            adapter.viewModel.footerVisible.set(!adapter.viewModel.selectedComponents.isEmpty())
        }
    }
}
