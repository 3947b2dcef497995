package app.ui2

import androidx.viewpager.widget.ViewPager
import com.alsabex.selfcare.ui.widget.HorizontalPager

/**
 * Represents a page change listener that holds a reference to the receiver pager and currently selected page.
 * It's used to dispatch events to the inner page change listeners in an organized manner.
 */
internal class PagerPageChangeListener(private val pager: HorizontalPager) : ViewPager.OnPageChangeListener {

    /**
     * Captured at construction so that the first selection can notify the page being left.
     */
    private var currentPage = pager.currentItem

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        pager.mPageChangeListeners.forEach {
            it.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
        pager.mPageChangeListeners.forEach {
            it.onPageScrollStateChanged(state)
        }
    }

    override fun onPageSelected(position: Int) {
        pager.mPageChangeListeners.forEach {
            it.onPageSelected(position)
        }

        pager.mPagerController?.currentPage = position

        // Both the new page and the previously current page are dispatched, so each can react to
        // the change.
        pager.dispatchPageSelected(position)
        pager.dispatchPageSelected(currentPage)
        // Becomes the previous page for the next selection.
        currentPage = pager.currentItem
    }
}
