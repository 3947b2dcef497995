/*
 * Rebuilds the Litho content of an NpsLithoFragment each time the observed value changes. A
 * non-null value is treated as a SurveyHolder and turned into a clickable column. The column holds
 * a toolbar bound to the exit pop-up and an NpsGroupSection that gets the exit pop-up, the finish
 * pop-up and the survey items, all sharing one view model. The rebuild is skipped when the value
 * is null, the fragment has no context, or it has no lithoView.
 */
package com.alsabex.selfcare.v2.nps.view.fragment

import androidx.lifecycle.Observer
import com.alsabex.selfcare.v2.nps.viewmodel.NpsViewModel
import com.facebook.litho.Column
import com.facebook.litho.ComponentContext
import survey.holder.SurveyHolder
import nps2.NpsGroupSection
import ui.toolbar.ToolbarComponent

class PopUpObserver(
    private val fragment: NpsLithoFragment,
    private val viewModel: NpsViewModel,
) : Observer<Any?> {

    override fun onChanged(item: Any?) {
        item?.let {
            // Any non-null value that is not a SurveyHolder makes this cast throw
            // ClassCastException.
            val survey = it as SurveyHolder
            fragment.context?.let {
                val componentContext = ComponentContext(it)
                // The new tree replaces the whole previous tree rather than updating parts of it.
                fragment.lithoView?.let { lithoView ->
                    val mainComponent = Column.create(componentContext)
                        .clickable(true)
                        .child(
                            ToolbarComponent.create(componentContext)
                                .title(fragment.getToolbarTitle())
                                .viewModel(viewModel)
                                .section(survey.exitPopup)
                                .build()
                        )
                        .child(
                            NpsGroupSection.create(componentContext)
                                .viewModel(viewModel)
                                .secondaryPopUp(survey.exitPopup)
                                .primaryPopUp(survey.finishPopup)
                                .items(survey.surveyList)
                                .build()
                        )
                        .build()
                    // Litho computes the layout off the main thread and then swaps in the new
                    // tree.
                    lithoView.setComponentAsync(mainComponent)
                }
            }
        }
    }
}
