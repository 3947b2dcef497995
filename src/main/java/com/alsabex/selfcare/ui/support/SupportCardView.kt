/*
 * A list item renderer that shows up to two support cards in a single row. createView inflates
 * base_card_view only when no recycled view is given. It builds an ItemHolder that hides the card
 * header, clears the base background and inflates support_card_layout with two CardViews, then
 * stores the holder as the view's tag for reuse. Each SupportCard in cards is then applied to the
 * CardHolder at the same index. This sets visibility, icon, title text, size, colour and
 * alignment, plus a click handler that passes the card's action type to its listener. bindData
 * does nothing, so row content comes only from the cards given to the constructor.
 */
package com.alsabex.selfcare.ui.support

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.addon.list.ItemRenderer
import com.alsabex.selfcare.data.model.BaseDataModel
import com.kddi.kdla.jp.R

class SupportCardView(val context: Context, val mInflater: LayoutInflater, val cards: ArrayList<SupportCard>) : ItemRenderer() {

    /**
     * Points at the holder of the most recent view created or recycled, and is overwritten on
     * every createView call.
     */
    var holder: ItemHolder? = null

     /**
      * Builds a holder that the renderer passes mInflater to. It fixes the row at exactly two card
      * slots, in layout order.
      */
     class ItemHolder(view: View?, inflater: LayoutInflater) {
        val cardHolders = ArrayList<CardHolder>()
        init {
            val cardDataContainer = view?.findViewById<FrameLayout>(R.id.card_data_container)
            val cardHeaderViewContainer = view?.findViewById<View>(R.id.card_header_container)
            val baseCardViewContainer = view?.findViewById<ViewGroup>(R.id.card_base_container)
            cardHeaderViewContainer?.visibility = View.GONE
            baseCardViewContainer?.setBackgroundResource(0)

            // Because attachToRoot is true, inflate returns the container rather than the inflated
            // layout, so the lookups below search inside the container.
            val cardView = inflater.inflate(R.layout.support_card_layout, cardDataContainer, true)
            val cardView1 = cardView.findViewById<CardView>(R.id.support_card_layout1)
            val cardView2 = cardView.findViewById<CardView>(R.id.support_card_layout2)
            cardHolders.add(CardHolder(cardView1))
            cardHolders.add(CardHolder(cardView2))
        }
    }

     /**
      * Every view here may be null, because the card itself or either lookup can be missing.
      */
     class CardHolder(cardView: CardView?) {
        val containerView: View? = cardView
        val iconView: ImageView? = cardView?.findViewById(R.id.support_card_view_icon)
        val titleView: TextView? = cardView?.findViewById(R.id.support_card_view_title)
    }

    enum class CardActionType {
        ACTION_FAQ_MYPLAN,
        ACTION_FAQ_PORTING,
        ACTION_FAQ_BILLING,
        ACTION_FAQ_ROAMING,
        ACTION_FAQ_SIGNUP,
        ACTION_FAQ_BUY_DEVICE,
        ACTION_FAQ_PLANS,
        ACTION_FAQ_NETWORK,
        ACTION_FAQ_SHOW_ALL,
        ACTION_FAQ_FB_CHAT,
        ACTION_FAQ_EMAIL,
        ACTION_FAQ_VOICEMAIL,
        ACTION_FAQ_ZENDESK_REQUEST,
        ACTION_NONE
    }

    /**
     * Each card's click reports its actionType through this callback.
     */
    interface CardActionListener {
        fun onActionSelected(actionType: CardActionType)
    }

    override fun bindData(model: BaseDataModel?) {

    }

    override fun getViewType() = R.layout.base_card_view

    /**
     * A recycled view already carries its ItemHolder in the tag, so inflation and holder setup
     * happen only for new views.
     */
    override fun createView(view: View?, inflater: LayoutInflater?, parent: ViewGroup?): View? {
        var convertView = view
        if (convertView == null) {
            convertView = inflater?.inflate(getViewType(), parent, false);
            holder = ItemHolder(convertView, this.mInflater)
            convertView?.tag = holder
        } else {
            // This cast expects every recycled view to have been created by this renderer.
            holder = convertView.tag as ItemHolder
        }

        holder?.apply {
            // Only indices below the holder count are bound. With three cards, indices 0 and 1 are
            // shown and index 2 is ignored.
            cards.forEachIndexed { index, card ->
                if (index < cardHolders.size) {
                val cardItem = cardHolders[index]
                cardItem.containerView?.apply {
                    this.visibility = View.VISIBLE
                }
                // A resource id of 0 means no icon, and the icon view then keeps its current
                // visibility.
                if (card.actionResId != 0) {
                    cardItem.iconView?.apply {
                        setImageResource(card.actionResId)
                        visibility = View.VISIBLE
                    }
                }
                if (!card.showCardBackground) {
                    cardItem.containerView?.setBackgroundResource(0)
                }
                if (card.titleResId != 0) {
                    cardItem.titleView?.apply {
                        text = this@SupportCardView.context.getString(card.titleResId)
                        // The size is applied in sp and only when it is positive. Otherwise the
                        // layout's size stays.
                        if (card.titleTextSize > 0f) {
                            setTextSize(TypedValue.COMPLEX_UNIT_SP, card.titleTextSize)
                        }
                        // titleTextColor is used as a colour resource id, and only positive ids
                        // are resolved.
                        if (card.titleTextColor > 0) {
                            setTextColor(this@SupportCardView.context.resources.getColor(card.titleTextColor))
                        }
                        if(!card.centerText) {
                            // These padding values are raw pixels, not dp.
                            setPadding(0, 4, 0, 4)
                            gravity = Gravity.START
                        }
                    }
                }
                // With a null listener the card still takes the click but does nothing.
                cardItem.containerView?.setOnClickListener {
                    card.listener?.onActionSelected(card.actionType)
                }
            }
        }
        }
        return convertView
    }
}
