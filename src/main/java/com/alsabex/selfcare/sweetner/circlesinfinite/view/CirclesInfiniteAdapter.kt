/*
 * Drives a RecyclerView over a list of deactivation items. Each item's model class is mapped to a
 * numeric view type, which picks a row layout and holder, and the holder is then filled from the
 * same model. getItemViewType, onCreateViewHolder and onBindViewHolder must stay in step: the
 * number chosen for an item decides the layout, and the holder class created for it decides which
 * model cast runs at bind time. Header and item rows load images through ImageLoader, and the
 * terms row renders HTML. The note row forwards taps to the supplied ActionListener, and the
 * checkbox row gets a SelectAllListener built from this adapter.
 */
package com.alsabex.selfcare.sweetner.circlesinfinite.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.core.di.ImageLoader
import com.alsabex.selfcare.util.SpannableTextFactory
import com.kddi.kdla.jp.R
import java.util.ArrayList

/**
 * The list is read by index on every count, type and bind call, so changes to it show only after
 * the adapter is notified; listner receives taps on note rows.
 */
class CirclesInfiniteAdapter(internal val headerModelArrayList: ArrayList<DeactivationItem>, internal val selectionState: MutableLiveData<Boolean>, internal val listner: ActionListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    internal var selectedPosition = 0

     inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val background: ImageView = itemView.findViewById(R.id.iv_background_header);
        val title: TextView = itemView.findViewById(R.id.tv_header_title);
    }

     inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.ivIcon);
        val title: TextView = itemView.findViewById(R.id.tvTitle);
        val description: TextView = itemView.findViewById(R.id.tvDesc);
    }

    inner class NoteViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val note: TextView = itemView.findViewById(R.id.tvheaderNote);
        val rate: TextView = itemView.findViewById(R.id.tvRate);

        val footer: TextView = itemView.findViewById(R.id.tvFooter);
    }

    inner class TermsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val terms: TextView = itemView.findViewById(R.id.tvTerms);
    }

    inner class CheckBoxViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val checkBox: CheckBox = itemView.findViewById(R.id.checkBox2);
    }
    override fun getItemCount(): Int {
        return headerModelArrayList.size
    }

    /**
     * Returns 1, 2, 3, 4 or 12 by the model's class, and 0 for anything else; for example, a
     * Type3Model at position 5 yields 3, which onCreateViewHolder turns into a NoteViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        val item = headerModelArrayList[position]
        return when (item) {
            is Type1Model -> 1
            is Type2Model -> 2
            is Type3Model -> 3
            is Type4Model -> 4
            is Type12Model -> 12
            else -> 0 // Unknown type
        }
    }

    /**
     * Type 0, the fallback for unrecognised models, inflates the same type 2 row and
     * ItemViewHolder; each layout is inflated with attachToRoot false because RecyclerView
     * attaches rows itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> HeaderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_circles_infinite_type_1, parent, false))
            2 -> ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_circles_infinite_type_2, parent, false))
            3 -> NoteViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_circles_infinite_type_3, parent, false))
            4 -> TermsViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_circles_infinite_type_4, parent, false))
            12 -> CheckBoxViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_circles_infinite_type_12, parent, false))
            else -> ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_circles_infinite_type_2, parent, false))
        }
    }

    /**
     * Dispatches on the holder class rather than the view type, then casts the item at the same
     * position to the model that getItemViewType paired with that holder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderViewHolder -> {
                val data = headerModelArrayList[position] as Type1Model
                holder.title.text = data.title;
                // Header images are centre-cropped with no placeholder, unlike the item icons
                // below.
                ImageLoader.with(holder.background)
                    .load(data.imgUrl)
                    .centerCrop()
                    .into(holder.background);
            }

            is ItemViewHolder -> {
                val data = headerModelArrayList[position] as Type2Model
                holder.title.text = data.title
                holder.description.text = data.desc
                ImageLoader.with(holder.icon)
                    .load(data.imgUrl)
                    .centerCrop()
                    .placeholder(R.drawable.ic_loading_error)
                    .into(holder.icon);
            }

            is NoteViewHolder -> {
                val data = headerModelArrayList[position] as Type3Model
                holder.note.text = data.title
                // listener for action:
                holder.note.setOnClickListener{ listner.onActionClick()}
                holder.rate.text = data.desc
                holder.footer.text = data.footer;
            }

            is TermsViewHolder -> {
                val data = headerModelArrayList[position] as Type4Model
                // Terms arrive as HTML and are converted to styled text before display.
                val termsHtml = SpannableTextFactory.htmlToSpanned(data.terms)
                holder.terms.text = termsHtml
            }

            is CheckBoxViewHolder -> {
                val data = headerModelArrayList[position] as Type12Model
                val termsHtml: String = data.terms
                holder.checkBox.setText(termsHtml)
                // A fresh SelectAllListener built from this adapter replaces any earlier one each
                // time the row is bound.
                holder.checkBox.setOnCheckedChangeListener (SelectAllListener (this))
            }
        }
    }

    /**
     * Implemented by the host to react when the text of a note row is tapped.
     */
    interface ActionListener {
        fun onActionClick();
    }
}
