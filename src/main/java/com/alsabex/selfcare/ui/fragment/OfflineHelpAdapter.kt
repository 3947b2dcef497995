/*
 * Feeds a fixed list of help texts to a RecyclerView, one row per entry, each row showing a
 * 1-based number label beside its text. The constructor's list is read directly on every bind, so
 * changes to it need an adapter notification to show.
 */
package com.alsabex.selfcare.ui.fragment

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kddi.kdla.jp.R

/**
 * Offline Adapter of network error help guide
 */
class OfflineHelpAdapter(val helps: ArrayList<CharSequence>) : RecyclerView.Adapter<OfflineHelpAdapter.QuestionViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.cc_offline_localnetwork_list_item, parent, false)
        return QuestionViewHolder(view)
    }

    override fun getItemCount() = helps.size

    override fun onBindViewHolder(holder: QuestionViewHolder, position: Int) {
        // Shadows the adapter position with a 1-based number for the label, so index 0 shows "1."
        // and the text is read back at position - 1.
        val position: Int = position + 1
        holder.positionView.text = "$position."

        val content: CharSequence? = helps[position - 1]
        holder.questionView.text = content
        // Lets link spans inside the help text respond to taps; plain strings just display.
        holder.questionView.movementMethod = LinkMovementMethod.getInstance()
    }

    inner class QuestionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val questionView: TextView = view.findViewById(R.id.tvQuestionItem)
        val positionView: TextView = view.findViewById(R.id.tvItemPosition)
    }
}
