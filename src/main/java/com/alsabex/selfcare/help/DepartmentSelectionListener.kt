/*
 * Selection handler for the chat help department spinner. Picking an entry inside the department
 * list asks the view model to load articles for that department's label. It also rewires the
 * fragment's action button to a ClickHandler for that item, and records a click analytics event
 * that carries the department name.
 */
package com.alsabex.selfcare.help

import analytics.AnalyticsTracker
import analytics.ChatAnalyticsModel
import android.view.View
import android.widget.AdapterView
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.quilt.adapter.cadapters.ClickHandler
import support.chat.HelpItem

class DepartmentSelectionListener(private val departments: ArrayList<HelpItem>,
                                  private val fragment: ChatHelpFragment) : AdapterView.OnItemSelectedListener {

    /**
     * Clearing the selection leaves the previous articles and button handler in place.
     */
    override fun onNothingSelected(adapterView: AdapterView<*>) {
    }

    override fun onItemSelected(adapterView: AdapterView<*>, view: View, position: Int, id: Long) {

        // Positions past the end of the department list are ignored.
        if (position < departments.size) {
            // The item comes from the adapter, while the bounds check above uses the departments
            // list.
            val item = adapterView.getItemAtPosition(position) as HelpItem
            val model = fragment.viewModel
            model.getArticlesList(item.labelName)
            fragment.binding.actionButton.setOnClickListener(ClickHandler(item,
                    3, fragment))
            val chatMap = ChatAnalyticsModel(item.name, "liveChatCategory", null)
            AnalyticsTracker.track("da8a28c6-db57-446f-b3b6-3cd7c6aa6aa9",
                    ViewIdentifierType.uuid,
                    null,
                    UserAction.click,
                    listOf("5763069c-09ed-418b-8b2d-e0b38cb772d0"),
                    chatMap)
        }
    }
}
