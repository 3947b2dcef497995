/*
 * Mirrors the fullscreen counter listener for a discover-more card. Pressed toggles move a shared
 * IntRef count up or down and redraw the likes views in the holder's details. The debounced hook
 * then passes the card and its new state to onChecked and logs an analytics click at the card's
 * position.
 */
package com.alsabex.selfcare.noncircles.ui.container

import android.widget.CompoundButton
import analytics.AnalyticsTracker
import com.alsabex.api.model.account.DataScreenEventModel
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import app.ui.widget.DebouncedCheckedChangeListener
import kotlin.jvm.internal.Ref

class ReminderCounterCheckListener(
        val selectedCount: Ref.IntRef,
        val config: DiscoverMoreViewHolder,
        private val onChecked: (DataScreenEventModel, Boolean) -> Unit,
        private val eventCardModel: DataScreenEventModel,
        private val position: Int) : DebouncedCheckedChangeListener() {
    override fun onCheckChanged(button: CompoundButton?, isChecked: Boolean) {
        if (button != null) {
            // Both handlers ignore changes made while the button isn't pressed, so programmatic
            // updates neither count nor notify.
            if (button.isPressed) {
                if (isChecked) {
                    selectedCount.element++
                } else {
                    if (selectedCount.element > 0) {
                        // Decrementing only above zero keeps the count non-negative: from 1 an
                        // uncheck gives 0, and a second uncheck keeps 0.
                        selectedCount.element--
                    }
                }

                // config supplies the target views; the IntRef may be shared, so any other holder
                // of it sees the new value too.
                DataScreenBinder.updateLikes(selectedCount.element, config.details.container, config.details.likesCount)
            }
        }
    }

    override fun onDebouncedCheckChanged(button: CompoundButton?, isChecked: Boolean) {
        if (button != null) {
            if (button.isPressed) {
                onChecked(eventCardModel, isChecked)
                AnalyticsTracker.track(eventCardModel.id.orEmpty(), ViewIdentifierType.event, position = position, action = UserAction.click, viewTagResources = listOf("4dc51d9e-9acd-4c63-85ab-537874e72052"))

            }
        }
    }
}
