package app.progressanim

import android.view.View
import app.banner2.GoldenCircleBannerCard
import com.alsabex.selfcare.noncircles.ui.velrivel.action.Action
import com.alsabex.selfcare.noncircles.ui.velrivel.action.ActionType
import com.alsabex.selfcare.noncircles.ui.velrivel.widget.HeroWidget
import com.alsabex.selfcare.ui.bonus.BonusActivatedRunnable
import com.alsabex.selfcare.ui.bonus.SurpriseBonusListItem
import com.alsabex.selfcare.ui.dialog.action.CommonActionDialog
import com.alsabex.selfcare.v2.ecosystem.pg.view.PGView
import tracking.ClickTracker

/**
 * One click listener for several views; kind picks the branch and the type target is cast to:
 * 1 closes the hero widget's video, 4 reports an activated surprise bonus, 5 opens the golden
 * circle screen (2038), 6 closes the action dialog ("maybe later"), 12 asks for the past poll
 * results.
 */
class ClickDispatcher(val kind: Int, val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        ClickTracker.track(view)
        when (kind) {
            1 -> with(target as HeroWidget) {
                videoPlayer?.pause()
                youtubeVideoView.visibility = View.GONE
                closeButton.visibility = View.GONE
            }
            4 -> view.post(BonusActivatedRunnable(target as SurpriseBonusListItem))
            5 -> (target as GoldenCircleBannerCard).listener?.openFragment(2038, true, null)
            6 -> (target as CommonActionDialog).finish()
            12 -> (target as PGView).widgetHost.dispatchAction(Action(ActionType.POLL_RESULTS, null))
        }
    }
}
