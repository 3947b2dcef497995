/*
 * Shows one loyalty challenge, passed as a LoyaltyProgress.Data parcelable under "x-rwd-data", as
 * a dialog. It shows the badge image, description, progress text and a check mark. It reports to
 * QuestEventTracker, with the challenge title, both when it is shown and when it is dismissed.
 */
package com.alsabex.selfcare.v2.badges

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alsabex.selfcare.core.di.ImageLoader
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.LoyaltyProgress
import com.kddi.kdla.jp.R
import org.koin.android.ext.android.inject
import app.quest.tracking.QuestEventTracker
import dialog.BaseDialogFragment

class QuestInfoDialogFragment : BaseDialogFragment() {

    private val viewModel: QuestEventTracker by inject()

    override val layoutResId = R.layout.dialog_quest_info

    lateinit var ivBadge : ImageView
    lateinit var tvDesc : TextView
    lateinit var tvProgress : TextView
    lateinit var ivCheck : View
    lateinit var challengeTitle : String

    override fun onDismissed() {
        super.onDismissed()
        viewModel.trackDescPopupGotItClicked(challengeTitle)
    }

    override fun onViewCreated(v: View) {
        ivBadge = v.findViewById(R.id.ivBadge)
        tvDesc = v.findViewById(R.id.tvDesc)
        tvProgress = v.findViewById(R.id.tvProgress)
        ivCheck = v.findViewById(R.id.ivCheck)

        // Without that argument the dialog throws IllegalStateException here instead of showing
        // partial content.
        val data = arguments
            ?.getParcelable<LoyaltyProgress.Data>("x-rwd-data")
            ?: error("data must not be null!")

        challengeTitle = data.title ?: ""

        ImageLoader.with(this)
            .load(data.imageUrl)
            .into(ivBadge)

        // A null or empty description hides the text view.
        tvDesc.visibility = if (data.description.isNullOrEmpty()){
            View.GONE
        } else{
            View.VISIBLE
        }
        tvDesc.text = data.description
        tvProgress.text = data.progressText

        // The check mark appears only at exactly 100; for example, 99 or 101 hides it.
        if (data.progress == 100){
            ivCheck.visibility = View.VISIBLE
        } else {
            ivCheck.visibility = View.GONE
        }

        viewModel.trackChallengeDescPopupShown(challengeTitle)
    }
}
