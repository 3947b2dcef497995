package app.ui2

import androidx.viewpager.widget.ViewPager
import com.alsabex.selfcare.ui.widget.HorizontalPager

/**
 * Represents a page change listener that holds a reference to the receiver pager and currently selected page.
 * It's used to dispatch events to the inner page change listeners in an organized manner.
 */
internal class PagerPageChangeListener(private val pager: HorizontalPager) : ViewPager.i {

    /**
     * Captured at construction so that the first selection can notify the page being left.
     */
    private var currentPage = pager.currentItem

    override fun a(position: Int, positionOffsetPixels: Int, positionOffset: Float) {
        pager.mPageChangeListeners.forEach {
            it.a(position, positionOffsetPixels, positionOffset)
        }
    }

    override fun b(state: Int) {
        pager.mPageChangeListeners.forEach {
            it.b(state)
        }
    }

    override fun c(position: Int) {
        pager.mPageChangeListeners.forEach {
            it.c(position)
        }

        pager.mPagerController?.setCurrentPage(position)

        // Both the new page and the previously current page are dispatched, so each can react to
        // the change.
        pager.dispatchPageSelected(position)
        pager.dispatchPageSelected(currentPage)
        // Becomes the previous page for the next selection.
        currentPage = pager.currentItem
    }
}
