/*
 * Shows a treasure button from the first NotificationItem among the components, and does nothing
 * if there is none. It gets the treasure container, loads the item's image into a floating action
 * button with Glide and a placeholder, and tints the button's background. A count badge is shown
 * only when the count is positive.
 */
package app.quilt.widget

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.TextView
import api.model.home.NotificationItem
import app.dispatch2.ActionListener
import com.bumptech.glide.Glide
import com.alsabex.quilt.adapter.cadapters.ClickDispatcher
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.kddi.kdla.jp.R

class TreasureListSection: Section2() {
    override fun render(root: View, listener: ActionListener?, parcelable: Bundle?) {
        val treasureList = components
            ?.filterIsInstance<NotificationItem>()
            ?.firstOrNull()


        treasureList?.apply {
            // When no stub is found, for example once it has been inflated and removed, the
            // container is looked up under stubTreasureInflated. The !! throws if neither view
            // exists.
            val stubTreasure =
                root.findViewById<ViewStub>(R.id.stubTreasure)?.inflate()
                    ?: root.findViewById<View>(R.id.stubTreasureInflated)!!

            val button = stubTreasure.findViewById<FloatingActionButton>(R.id.listen_button)
            val slanding = stubTreasure.findViewById<TextView>(R.id.textOne)
            Glide.with(stubTreasure)
                .load(data?.imageUrl)
                .placeholder(R.drawable.ic_treasure)
                .into(button)

            button.setOnClickListener(ClickDispatcher(listener, 1, treasureList))

            // set background
            val color = try { Color.parseColor(data?.backgroundColor)} catch (e: Exception){
                stubTreasure.context.resources.getColor(R.color.circlesSeconday_03)
            }
            button.backgroundTintList = ColorStateList.valueOf(color)
            // A null count counts as 0. A count of 3 shows "3", while 0 sets the text "0" but
            // hides the badge.
            slanding.text = (data?.notificationCount ?: 0).toString()
            slanding.visibility = if ((data?.notificationCount ?: 0) > 0) View.VISIBLE else View.GONE
        }
    }
}
