/*
 * Handles the like checkbox on a mini event card in two steps. Each change updates the shared like
 * count and its display at once. The debounced call writes that count into the item, reports the
 * like to the adapter's callback and resets the checkbox state.
 */
package com.alsabex.selfcare.discover.landing

import android.widget.CompoundButton
import com.alsabex.selfcare.noncircles.ui.container.DataScreenBinder
import com.alsabex.selfcare.noncircles.ui.discover.adapter.data.DiscoverEventItem
import kotlin.jvm.internal.Ref
import app.ui.widget.DebouncedCheckedChangeListener

internal class MiniEventCheckedListener(
    private val adapter: DiscoverMiniEventAdapter,
    private val likes: Ref.IntRef,
    private val holder: DiscoverMiniEventAdapter.MiniEventViewHolder,
    private val item: DiscoverEventItem,
    private val index: Int
) : DebouncedCheckedChangeListener() {

    override fun onCheckChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // isPressed filters out changes not made by touch, such as the bind setting isChecked. A
        // guest's change leaves the count alone, and unchecking never takes it below zero.
        if (buttonView == null || !buttonView.isPressed) return
        if (adapter.credentialsPreferences.value.isGuest) return
        if (isChecked) {
            likes.element++
        } else if (likes.element > 0) {
            likes.element--
        }
        DataScreenBinder.updateLikes(
            likes.element,
            holder.details.container,
            holder.details.likesCount
        )
    }

    override fun onDebouncedCheckChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (buttonView == null || !buttonView.isPressed) return
        val enabled = isChecked && !adapter.credentialsPreferences.value.isGuest
        item.likeCount = likes.element
        adapter.callback.onLikeChanged(item, enabled, adapter.position, index)
        // For a guest, enabled is false, so the checkbox is forced back to unchecked and the
        // callback receives false.
        buttonView.isChecked = enabled
    }
}
