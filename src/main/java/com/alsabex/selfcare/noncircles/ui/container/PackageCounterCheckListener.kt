/*
 * Keeps a shared like counter for a fullscreen event card in step with its checkbox. It also
 * reports the choice through the debounced hook of DebouncedCheckedChangeListener. onCheckChanged
 * adjusts the count and its display on each pressed toggle, while onDebouncedCheckChanged calls
 * onChecked and sends analytics.
 */
package com.alsabex.selfcare.noncircles.ui.container

import android.widget.CompoundButton
import analytics.AnalyticsTracker
import com.alsabex.api.model.account.DataScreenEventModel
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import app.ui.widget.DebouncedCheckedChangeListener
import kotlin.jvm.internal.Ref

class PackageCounterCheckListener(val selectedCount: Ref.IntRef, val holder: FullscreenEventHolder, val onChecked: (DataScreenEventModel, Boolean) -> Unit, val eventCardModel: DataScreenEventModel, val position: Int) : DebouncedCheckedChangeListener() {
    override fun onCheckChanged(button: CompoundButton?, isChecked: Boolean) {
        if (button != null) {
            // Changes made while the button is not pressed, such as setChecked during binding,
            // leave the count and display alone.
            if (button.isPressed) {
                if (isChecked) {
                    selectedCount.element++
                } else {
                    // The count floors at zero: unchecking at 2 gives 1, and unchecking at 0 stays
                    // 0.
                    if (selectedCount.element > 0) {
                        selectedCount.element--
                    }
                }
                // The updated value is shown in the holder's details views right away, before the
                // debounced callback runs.
                DataScreenBinder.updateLikes(selectedCount.element, holder.details.container, holder.details.likesCount)
            }
        }
    }

    override fun onDebouncedCheckChanged(button: CompoundButton?, isChecked: Boolean) {
        if (button != null) {
            if (button.isPressed) {
                // Receives the raw checked state; the counter is not consulted here.
                onChecked(eventCardModel, isChecked)
                AnalyticsTracker.track(eventCardModel.id.orEmpty(), ViewIdentifierType.event, position = position, action = UserAction.click, viewTagResources = listOf("4dc51d9e-9acd-4c63-85ab-537874e72052"))
            }
        }
    }

}
