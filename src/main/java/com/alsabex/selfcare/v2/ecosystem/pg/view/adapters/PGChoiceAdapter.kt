package com.alsabex.selfcare.v2.ecosystem.pg.view.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.core.di.GlideRequestManager
import com.alsabex.selfcare.discover.polls.model.Poll
import com.kddi.kdla.jp.R

/**
 * The choices of one poll card in its grid. Until the poll is answered a tap on a choice votes for
 * it; once answered each choice shows its percentage.
 */
class PGChoiceAdapter(
    private val glide: () -> GlideRequestManager,
    private val onChoiceSelected: (Vote) -> Unit,
    private val onVoted: () -> Unit
) : RecyclerView.Adapter<PGChoiceAdapter.ChoiceViewHolder>() {

    /** A vote: the poll, the choice, the poll's card index and the choice's place in the grid. */
    class Vote(val poll: Poll, val choice: Poll.Choice, val index: Int, val position: Int)

    class ChoiceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.poll_choice_image)
        val text: TextView = view.findViewById(R.id.poll_choice_text)
        val result: TextView = view.findViewById(R.id.poll_choice_result)
    }

    var poll: Poll? = null
    var position = 0

    private val answered get() = poll?.choices?.any { it.result != null } == true

    override fun getItemCount() = poll?.choices?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ChoiceViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_poll_choice, parent, false)
    )

    override fun onBindViewHolder(holder: ChoiceViewHolder, index: Int) {
        val poll = poll!!
        val choice = poll.choices!![index]
        holder.text.text = choice.text
        glide().load(choice.imgUrl).into(holder.image)
        val result = choice.result
        holder.result.visibility = if (result == null) View.GONE else View.VISIBLE
        holder.result.text = result?.percentage?.let { "$it%" }
        holder.itemView.isSelected = result?.selected == true
        holder.itemView.tag = Vote(poll, choice, position, index)
        holder.itemView.setOnClickListener {
            if (!answered) {
                onChoiceSelected(it.tag as Vote)
                onVoted()
            }
        }
    }
}
