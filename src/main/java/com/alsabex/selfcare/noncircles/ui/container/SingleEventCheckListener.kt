/*
 * Tracks likes on a large event card, treating guests differently. For a signed-in user, a pressed
 * toggle moves the shared count and redraws it, and the debounced hook passes the real state to
 * onChecked. For a guest, the count stays fixed, onChecked always receives false and the checkbox
 * is set back to unchecked. Guest status is read from DataScreenBinder.repository each time, so it
 * reflects the current value.
 */
package com.alsabex.selfcare.noncircles.ui.container

import android.widget.CompoundButton
import com.alsabex.api.model.account.DataScreenEventModel
import app.ui.widget.DebouncedCheckedChangeListener
import kotlin.jvm.internal.Ref

class SingleEventCheckListener(val selectedCount: Ref.IntRef,
                               val adapter: EventBigLayoutViewHolder,
                               val onChecked: (DataScreenEventModel, Boolean) -> Unit,
                               val eventCardModel: DataScreenEventModel) : DebouncedCheckedChangeListener() {
    override fun onCheckChanged(button: CompoundButton?, isChecked: Boolean) {
        if (button != null) {
            if (button.isPressed) {
                // guests never change the like count
                if (!DataScreenBinder.repository.value.isGuest) {
                    if (isChecked) {
                        selectedCount.element++
                    } else {
                        if (selectedCount.element > 0) {
                            // Never drops below zero: unchecking at 0 leaves 0.
                            selectedCount.element--
                        }
                    }
                    DataScreenBinder.updateLikes(selectedCount.element, adapter.details.container, adapter.details.likesCount)
                }
            }
        }
    }

    override fun onDebouncedCheckChanged(button: CompoundButton?, isChecked: Boolean) {
        if (button != null) {
            if (button.isPressed) {
                // Example: a guest checking the box gives false, a non-guest checking gives true,
                // and any uncheck gives false.
                val isCheckedState = if (isChecked && !DataScreenBinder.repository.value.isGuest) {
                    true
                } else false

                onChecked(eventCardModel, isCheckedState)
                // For guests this unchecks the box again; for non-guests it writes back the state
                // already shown. Unlike the other check listeners here, no analytics event is
                // sent.
                button.isChecked = isChecked && !DataScreenBinder.repository.value.isGuest

            }
        }
    }
}
