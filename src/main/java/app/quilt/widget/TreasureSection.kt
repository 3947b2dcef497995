/*
 * Renders the treasure container from the first NotificationItem and the first ActionCard, and
 * returns when both are missing. It inflates or looks up the container once, then fills each part
 * only if its component exists. The treasure part loads an image, tints the button and sets a
 * count badge. The card part sets a button title and a click that forwards the card's action.
 */
package app.quilt.widget

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.Button
import android.widget.TextView
import api.model.home.ActionCard
import api.model.home.NotificationItem
import app.dispatch2.ActionListener
import com.bumptech.glide.Glide
import com.alsabex.quilt.adapter.cadapters.DataClickListener
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.kddi.kdla.jp.R

class TreasureSection : Section2() {


    override fun render(
        root: View,
        listener: ActionListener?,
        params: Bundle?
    ) {
        val treasureList = components
            ?.filterIsInstance<NotificationItem>()
            ?.firstOrNull()

        val card = components
            ?.filterIsInstance<ActionCard>()
            ?.firstOrNull()

        if (treasureList == null && card == null) {
            return
        }

        // Only a stub that is still present is inflated. Otherwise the container is looked up
        // under stubTreasureInflated.
        val treasureInflate =
            root.findViewById<ViewStub>(R.id.stubTreasure)

        val stubTreasure =
            if (treasureInflate != null) {
                treasureInflate.inflate()
            } else {
                root.findViewById<View>(R.id.stubTreasureInflated)
            }

        treasureList?.apply {
            val button =
                stubTreasure.findViewById<FloatingActionButton>(R.id.listen_button)

            val slanding =
                stubTreasure.findViewById<TextView>(R.id.textOne)

            // The button is forced visible whenever a NotificationItem is present. The badge
            // visibility is set again below from the count.
            button.visibility = View.VISIBLE
            slanding.visibility = View.VISIBLE

            Glide.with(stubTreasure)
                .load(data?.imageUrl)
                .placeholder(R.drawable.ic_treasure)
                .into(button)

            button.setOnClickListener(DataClickListener(listener, 2, treasureList))


            // A null or malformed backgroundColor throws and falls back to the resource colour.
            val color = try {
                Color.parseColor(data?.backgroundColor)
            } catch (e: Exception) {
                stubTreasure.context.resources.getColor(R.color.circlesSeconday_03)
            }

            button.backgroundTintList = ColorStateList.valueOf(color)

            // A null count becomes 0. For example, 5 shows "5", while 0 hides the badge.
            val notificationCount = data?.notificationCount ?: 0

            slanding.text = notificationCount.toString()

            slanding.visibility =
                if (notificationCount > 0) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        }

        // When the card is absent, this block never runs, so the button keeps its current
        // visibility.
        card?.apply {

            val button =
                stubTreasure.findViewById<Button>(R.id.button)

            button.apply {

                data?.apply {

                    text = title
                    visibility = View.VISIBLE

                    // Kind 0 tracks the click and passes card.action with the params bundle to the
                    // listener.
                    setOnClickListener(
                        HelpItemClickListener(
                            0,
                            listener,
                            card,
                            params
                        )
                    )

                } ?: let {

                    // Card data is null, so the button is hidden.
                    button.visibility = View.GONE
                }
            }
        }
    }
}
