/*
 * Builds a sticky footer from the first TitleOnlyActionCard, ActionCard and HyperlinkCard among
 * the components, and does nothing when all three are missing. It gets the footer container, then
 * fills a text button, a main button and footer text in turn. Each part is hidden when its card or
 * card data is absent. Colours come from the hyperlink card and are skipped when they cannot be
 * parsed.
 */
package app.quilt.widget

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.Button
import android.widget.TextView
import api.model.home.ActionCard
import api.model.home.HyperlinkCard
import api.model.home.TitleOnlyActionCard
import app.dispatch2.ActionListener
import com.alsabex.quilt.adapter.cadapters.WidgetClickHandler
import com.kddi.kdla.jp.R

class BottomStickySection : Section2() {
    override fun render(root: View, listener: ActionListener?, parcelable: Bundle?) {
        val titleOnly =
            components?.filterIsInstance<TitleOnlyActionCard>()?.firstOrNull()
        val card = components?.filterIsInstance<ActionCard>()?.firstOrNull()

        val hypCard = components?.filterIsInstance<HyperlinkCard>()?.firstOrNull()
        if (hypCard == null && titleOnly == null && card == null) {
            return
        }

        // A view found under this id that is still a ViewStub is inflated, and the inflated view
        // is used. Any other view found under the id is used as it is.
        val stubBottomSticket = root
            .findViewById<View>(R.id.stubBottomSticky)
            .let { stub -> if (stub is ViewStub) stub.inflate() else stub }

        val button = stubBottomSticket.findViewById<Button>(R.id.button)
        val slandingButton = stubBottomSticket.findViewById<TextView>(R.id.button_text)
        // The elvis branch runs when the card or its data is null, so the text button is hidden
        // then.
        titleOnly?.data?.apply {
            slandingButton.text = this.title
            slandingButton.visibility = View.VISIBLE
            slandingButton.setOnClickListener(WidgetClickHandler(listener, 2, titleOnly))
        } ?: let {
            slandingButton.visibility = View.GONE
        }
        val slandingText = stubBottomSticket.findViewById<TextView>(R.id.footer_text)

        // A click goes through SectionClickListener kind 0, which tracks the click and passes
        // card.action and the parcelable bundle to the listener.
        card?.data?.apply {
            button.apply {
                text = title
                visibility = View.VISIBLE
                setOnClickListener(SectionClickListener(0, listener, card, parcelable));
            }
        } ?: let {
            button.visibility = View.GONE
        }

        // textColor and subtitleTextColour both recolour the footer text, and the later one wins.
        // For example, "#FF0000" then "#00FF00" leaves the text green.
        hypCard?.data?.apply {
            slandingText.apply {
                text = description
                textColor?.let {
                    parseColorOrNull(it)?.let { c -> slandingText.setTextColor(c) }
                }
                subtitleTextColour?.let {
                    parseColorOrNull(it)?.let { c -> slandingText.setTextColor(c) }

                }
                // The title colour goes to the text button, even when that button was hidden
                // above.
                titleTextColour?.let {
                    parseColorOrNull(it)?.let { c -> slandingButton.setTextColor(c) }

                }

                // A blank or null description never sets visibility here, so the view keeps the
                // visibility it already had.
                if (!description.isNullOrBlank()) {
                    visibility = View.VISIBLE
                }
            }
        } ?: let {
            slandingText.visibility = View.GONE
        }
    }

    /**
     * Returns null instead of throwing when Color.parseColor rejects the string.
     */
    private fun parseColorOrNull(value: String): Int? =
        try {
            Color.parseColor(value)
        } catch (e: IllegalArgumentException) {
            null
        }

}
