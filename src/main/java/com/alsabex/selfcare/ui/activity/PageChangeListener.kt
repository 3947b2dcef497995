/*
 * Reacts to page changes in the splash activity's pager. It hides the swipe hint on the last page
 * and shows it on the others, then logs a view-loaded analytics event for the first three pages.
 * Scroll callbacks do nothing.
 */
package com.alsabex.selfcare.ui.activity

import android.text.TextUtils
import android.view.View
import androidx.viewpager.widget.ViewPager
import analytics.AnalyticsTracker
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType

class PageChangeListener(val activity: SplashAnimationActivity): ViewPager.OnPageChangeListener{
    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        val controller = activity.pagerController
        // With pageCount 3, position 2 gives 3 == 3, so the hint is hidden. A null controller
        // always leaves it visible.
        if(controller != null && position+1 == controller.pageCount){ //last page
            activity.swipeMoreText?.visibility = View.GONE
        }else{
            activity.swipeMoreText?.visibility = View.VISIBLE
        }

        // Positions 0 to 2 map to fixed identifiers, and any other position skips tracking.
        val uuid : String = when(position){
            0 -> "7f21b259-51de-47b2-b621-51b590705624"
            1 -> "20f2b481-38b9-491e-b812-8ea5625ad8c2"
            2 -> "7c9e6a1d-5f36-491c-a091-670e1eed656c"
            else -> ""
        }
        if(!TextUtils.isEmpty(uuid)){
            AnalyticsTracker.track(uuid, ViewIdentifierType.uuid, null, UserAction.viewLoaded, null)
        }
    }

}
