/*
 * Renders one card on the help and support screen: a base card whose header is hidden and whose
 * data area holds an icon, title, description and next view. Taps on the card or on its
 * description report the item's ActionType. createView inflates or reuses the card, fills the icon
 * and title, records the title's default color, then calls updateContent. updateContent stores a
 * new description, listener and colors and applies them to the views. It can be called again
 * later; before createView it only stores the values.
 */
package com.alsabex.selfcare.ui.support

import android.content.Context
import android.text.SpannableString
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.alsabex.selfcare.data.model.BaseDataModel
import com.kddi.kdla.jp.R
import app.addon.list.ItemRenderer
import tracking.ClickTracker
import java.lang.ref.WeakReference

/**
 * This class builds a UI view for the help and support screen
 */
class SupportItemView(
    private val mContext: Context,
    private val mInflater: LayoutInflater,
    private val titleResId: Int,
    internal var mDescription: SpannableString,
    private val iconResId: Int,
    internal var mListener: ActionListener?,
    internal val mActionType: ActionType,
    var status: String?,
    internal var mTitleColorResId: Int,
    internal var mBackgroundColorResId: Int,
    internal var mDescriptionColorResId: Int
) : ItemRenderer() {

    /**
     * Set by createView and used by updateContent; it stays null until the first createView.
     */
    internal var mHolder: SupportItemViewHolder? = null
    /**
     * The title's default color, captured in createView and used when no title color resource is
     * given.
     */
    private var mTitleTextColor: Int = 0
    /**
     * Holds only a WeakReference to this card, so the views it is set on do not keep the card
     * reachable.
     */
    private val mItemClickListener: OnClickListener

    internal inner class SupportItemViewHolder internal constructor(root: View) {

        val descriptionView: View
        val iconView: ImageView
        val titleView: TextView
        val descriptionText: TextView
        val nextView: View?
        val rootView: View

        init {
            rootView = root
            // The description layout is inflated into the data container with attachToRoot true,
            // so inflate returns the container and the lookup then finds the description view
            // inside it.
            val headerView: View = root.findViewById(R.id.card_header_container)
            headerView.visibility = View.GONE
            val container: FrameLayout = root.findViewById(R.id.card_data_container)
            descriptionView =
                mInflater.inflate(R.layout.support_description_view, container, true)
                    .findViewById(R.id.support_description_view)
            iconView = descriptionView.findViewById(R.id.support_description_view_icon)
            titleView = descriptionView.findViewById(R.id.support_description_view_title)
            descriptionText =
                descriptionView.findViewById(R.id.support_description_view_description)
            nextView = descriptionView.findViewById(R.id.support_description_view_next)
        }
    }

    enum class ActionType {
        ACTION_LIVE_CHAT,
        ACTION_WHATSAPP,
        ACTION_FAQ,
        ACTION_EMAIL,
        ACTION_TICKETS,
        ACTION_NETWORK,
        ACTION_VOICEMAIL,
        ACTION_REPORT_DATA,
        ACTION_CALLBACK
    }

    init {
        // Built in init because it needs a reference to this card.
        mItemClickListener = OnClickListener(v = this)
    }

    /**
     * A null description becomes an empty SpannableString, and the icon id is 0, so no icon is
     * set.
     */
    constructor(
        context: Context,
        inflater: LayoutInflater,
        titleResId: Int,
        description: String?,
        listener: ActionListener?,
        actionType: ActionType,
        status: String?,
        titleTextColor: Int,
        backgroundColor: Int,
        descriptionTextColor: Int
    ) : this(
        context,
        inflater,
        titleResId,
        SpannableString(description ?: ""),
        0,
        listener,
        actionType,
        status,
        titleTextColor,
        backgroundColor,
        descriptionTextColor
    )


    /**
     * Passes no status and -1 for all three colors; updateContent treats values not above 0 as "no
     * resource," so the title keeps its default color and the description its layout color.
     */
    constructor(
        context: Context,
        inflater: LayoutInflater,
        titleResId: Int,
        description: String?,
        listener: ActionListener?,
        actionType: ActionType
    ) : this(
        context,
        inflater,
        titleResId,
        description,
        listener,
        actionType,
        null,
        -1,
        -1,
        -1
    )

    override fun getViewType(): Int = R.layout.base_card_view

    override fun createView(v: View?, inflater: LayoutInflater?, parent: ViewGroup?): View? {
        var v: View? = v

        if (v == null) {
            v = inflater?.inflate(R.layout.base_card_view, parent, false)
            mHolder = v?.let { SupportItemViewHolder(it) }
            v?.tag = mHolder
        } else {
            mHolder = v.tag as SupportItemViewHolder
        }

        // An icon id of 0 leaves the icon view as the layout or an earlier use left it.
        if (iconResId != 0) {
            mHolder?.iconView?.visibility = View.VISIBLE
            mHolder?.iconView?.setImageResource(iconResId)
        }

        if (titleResId != 0) {
            mHolder?.titleView?.text = mContext.getString(titleResId)
        }

        mHolder?.descriptionText?.text = mDescription
        mHolder?.descriptionText?.setOnClickListener(mItemClickListener)


        mHolder?.rootView?.setOnClickListener(mItemClickListener)
        // Read after inflation and before updateContent applies any color, so for a new view it
        // holds the layout's title color.
        mTitleTextColor = mHolder?.titleView?.textColors?.defaultColor ?: 0

        val typedValue = TypedValue()
        mContext.theme.resolveAttribute(android.R.attr.colorBackground, typedValue, true)

        updateContent(
            mDescription, mListener, mTitleColorResId, mBackgroundColorResId,
            mDescriptionColorResId
        )

        return v
    }


    override fun bindData(data: BaseDataModel?) {

    }

    fun updateContent(
        description: SpannableString,
        listener: ActionListener?,
        titleColorResId: Int,
        backgroundColorResId: Int,
        descriptionColorResId: Int
    ) {
        mDescription = description
        mListener = listener
        mTitleColorResId = titleColorResId
        mBackgroundColorResId = backgroundColorResId
        mDescriptionColorResId = descriptionColorResId

        // An empty description leaves the text already shown rather than clearing it.
        if (!TextUtils.isEmpty(mDescription)) {
            mHolder?.descriptionText?.text = mDescription
        }

        // Example: titleColorResId -1 keeps mTitleTextColor, while a positive resource id is
        // resolved through resources.getColor.
        var titleTextColor = mTitleTextColor
        if (mTitleColorResId > 0) {
            titleTextColor = mContext.resources.getColor(mTitleColorResId)
        }
        mHolder?.titleView?.setTextColor(titleTextColor)

        // A positive value is resolved as a color resource; zero or a negative value is passed to
        // setBackgroundColor unchanged as a color int, so 0 gives a transparent background.
        var bgColor = mBackgroundColorResId
        if (bgColor > 0) {
            bgColor =
                mContext.resources.getColor(mBackgroundColorResId)
        }
        mHolder?.descriptionView?.setBackgroundColor(bgColor)
        if (mDescriptionColorResId > 0) {
            mHolder?.descriptionText?.setTextColor(
                mContext.resources.getColor(
                    mDescriptionColorResId
                )
            )
        }

        // Visibility is recomputed on each call, so a status of "disable" hides the description
        // area and any other status shows it again on the next update.
        mHolder?.descriptionView?.setVisibility(
            if (TextUtils.equals(
                    status,
                    "disable"
                )
            ) View.GONE else View.VISIBLE
        )
    }

    /**
     * This interface is used to handle callbacks.
     */
    interface ActionListener {
        fun onItemAction(actionType: ActionType)
    }

    /* On click listener for the support item */
    private class OnClickListener(v: SupportItemView) : View.OnClickListener {
        /**
         * The card and its description share this listener, which reads mListener at tap time, so
         * a listener swapped by updateContent takes effect without rebinding.
         */
        private val mCard: WeakReference<SupportItemView> = WeakReference(v)
        override fun onClick(v: View) {
            ClickTracker.trackClick(v)
            val onItemAction: ActionListener? = mCard.get()!!.mListener
            onItemAction?.onItemAction(mCard.get()!!.mActionType)
        }
    }
}
