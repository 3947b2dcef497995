/*
 * Shows a dialog with a message and an image taken from its arguments. It reports to
 * QuestEventTracker, with the challenge title, both when it is shown and when it is dismissed.
 */
package com.alsabex.selfcare.v2.badges

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alsabex.selfcare.core.di.ImageLoader
import com.kddi.kdla.jp.R
import org.koin.android.ext.android.inject
import app.quest.tracking.QuestEventTracker
import dialog.BaseDialogFragment

class MilestonesInfoDialogFragment : BaseDialogFragment(){

    private val viewModel: QuestEventTracker by inject()

    override val layoutResId = R.layout.dialog_sphere_image

    /**
     * Uses challengeTitle, which is only set in onViewCreated.
     */
    override fun onDismissed() {
        super.onDismissed()
        viewModel.trackDescPopupGotItClicked(challengeTitle)
    }

    lateinit var challengeTitle : String

    override fun onViewCreated(v: View) {
        // A missing title becomes an empty string, so tracking always gets a value.
        challengeTitle = arguments?.getString("x_title") ?: ""
        val tvMessage = v.findViewById<TextView>(R.id.tvMessage)
        tvMessage.text = arguments?.getCharSequence("x-msg")

        val ivSphere = v.findViewById<ImageView>(R.id.ivContent)

        arguments?.run {
            // An image resource id of -1 is skipped. A resource id and a non-empty URL may both
            // load into the same view, with the URL load issued second.
            getInt("x-img")
                .takeIf { it != -1 }
                ?.run {
                    ImageLoader.with(this@MilestonesInfoDialogFragment)
                        .load(this)
                        .into(ivSphere)
                }

            getString("x-img-url")
                .takeIf { it != null && it.isNotEmpty() }
                ?.run {
                    ImageLoader.with(this@MilestonesInfoDialogFragment)
                        .load(this)
                        .into(ivSphere)
                }
        }

        viewModel.trackChallengeDescPopupShown(challengeTitle)
    }
}
