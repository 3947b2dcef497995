/*
 * Shows each question as a checkbox row in a RecyclerView and shares the answer state through two
 * LiveData values supplied by the caller. Each bind sets the row text and attaches a new
 * QuestionCheckedChangeListener. That listener writes to the adapter's public selectedCount and to
 * the LiveData fields, so the adapter and its listeners share one counter.
 */
package com.alsabex.selfcare.unlimiteddata.rollover.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.kddi.kdla.jp.R
import app.ui.binding.RowCirclesInfiniteType12Binding

class RolloverQuestionAdapter(val questions: List<String>, val allAnsweredLiveData: MutableLiveData<Boolean>, val selectedItemLiveData: MutableLiveData<String>): RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * Net number of checked rows, starting at zero and changed only through
     * QuestionCheckedChangeListener.
     */
    var selectedCount: Int = 0


    override fun getItemCount(): Int {
        return questions.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // The cast holds because onCreateViewHolder returns only CheckBoxViewHolder.
        val checkBoxViewHolder = holder as CheckBoxViewHolder
        val question = questions[position]
        val questionBinding = checkBoxViewHolder.binding
        questionBinding.checkBox.text = question

        val l: QuestionCheckedChangeListener = QuestionCheckedChangeListener(this, checkBoxViewHolder)
        questionBinding.checkBox.setOnCheckedChangeListener(l)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_circles_infinite_type_12, parent, false)
        val questionBinding: RowCirclesInfiniteType12Binding = RowCirclesInfiniteType12Binding.bind(view)
        return CheckBoxViewHolder(questionBinding)
    }

    inner class CheckBoxViewHolder(internal val binding: RowCirclesInfiniteType12Binding) :
        RecyclerView.ViewHolder(binding.root)
}
