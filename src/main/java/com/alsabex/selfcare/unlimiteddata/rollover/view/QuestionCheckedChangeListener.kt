/*
 * Tracks checkbox toggles for one row: it adjusts the adapter's checked count, posts a newly
 * checked question, and refreshes the all-answered flag.
 */
package com.alsabex.selfcare.unlimiteddata.rollover.view

import android.widget.CompoundButton

internal class QuestionCheckedChangeListener(val adapter: RolloverQuestionAdapter, val holder: RolloverQuestionAdapter.CheckBoxViewHolder) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        val questions = adapter.questions

        if (isChecked) {
            adapter.selectedCount++
            adapter.selectedItemLiveData?.postValue(questions[holder.position])
        } else {
            adapter.selectedCount--
        }

        // For example, with three questions this is true only after three net checks.
        adapter.allAnsweredLiveData?.value = adapter.selectedCount == questions.size
    }

}
