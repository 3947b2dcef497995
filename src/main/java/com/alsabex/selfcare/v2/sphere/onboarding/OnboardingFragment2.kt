/*
 * Shows tutorial steps in a dialog whose title, message and button are built in code. A local
 * show() renders the step at index. It uses a server card when one exists there and otherwise the
 * matching OnBoardingShape entry. Button taps advance the index until the last step.
 */
package com.alsabex.selfcare.v2.sphere.onboarding

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.alsabex.selfcare.v2.sphere.onboarding.model.data.OnBoardingShape
import com.alsabex.selfcare.v2.sphere.service.model.TutorialCard
import com.kddi.kdla.jp.R

/**
 * The card dashboard's tutorial: one step at a time, from [defaultIndex]: the server's tutorial cards
 * that the dashboard hands on under "tutorial_cards", else the steps of [OnBoardingShape]; the last
 * step's button reports RESULT_OK to the target fragment, which dismisses the dialog.
 */
class OnboardingFragment2 : DialogFragment() {

    companion object {
        const val defaultIndex = 0
    }

    /**
     * index is not saved in the instance state, so a recreated fragment starts again from
     * defaultIndex.
     */
    private var index = defaultIndex

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val title = TextView(inflater.context)
        val message = TextView(inflater.context)
        val button = Button(inflater.context)
        @Suppress("DEPRECATION")
        val cards = arguments?.getParcelableArrayList<TutorialCard>("tutorial_cards").orEmpty()
        // The count comes from the same source that show() reads, so index stays within it.
        val count = if (cards.isEmpty()) OnBoardingShape.values().size else cards.size
        fun show() {
            // With no cards, getOrNull returns null and the shape step is shown; with a card,
            // return leaves show() early.
            cards.getOrNull(index)?.let {
                title.text = it.title
                message.text = it.message
                button.text = it.primaryButton?.title ?: getString(R.string.sphere_onboarding_got_it)
                return
            }
            val step = OnBoardingShape.values()[index]
            title.setText(step.titleRes)
            // A msgRes of 0 means the step has no message, so the old text is cleared rather than
            // kept.
            if (step.msgRes != 0) message.setText(step.msgRes) else message.text = null
            button.setText(step.btnTextRes)
        }
        button.setOnClickListener {
            // With 3 steps, the taps at index 0 and 1 advance; the tap at index 2 sends the
            // result.
            if (index < count - 1) {
                index++
                show()
            } else {
                // With no target fragment nothing happens and the dialog stays open on its last
                // step.
                targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, null)
            }
        }
        show()
        return LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            addView(title)
            addView(message)
            addView(button)
        }
    }
}
