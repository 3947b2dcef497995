/*
 * ViewPager whose pages are BasePage objects. PageAdapter builds each page's view lazily through
 * initializePage, which caches the view in page.container and gives the page a counter-based id.
 * Destroyed pages keep their container, so re-instantiating reuses the view. The
 * next/previous/current helpers index the pager's own mPages by currentItem, so they match the
 * adapter only if that list holds the same pages in the same order. setOnPageChangeListener adds
 * to a local list, while the base ViewPager keeps the PagerPageChangeListener installed in init.
 */
package com.alsabex.selfcare.ui.widget

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.alsabex.selfcare.Styleables
import logging.AppLogger
import app.ui2.BasePage
import app.ui2.PagerPageChangeListener

/**
 * Custom Horizontal Pager, similar to ViewPager
 */
class HorizontalPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    /**
     * Pages defined
     */
    internal var mPages: ArrayList<BasePage> = ArrayList()
    /**
     * Pager Controller
     */
    internal var mPagerController: PagerController? = null

    /**
     * [PageAdapter] is the backing adapter that holds the pages
     */
    inner class PageAdapter(views: ArrayList<BasePage>) : PagerAdapter() {
        /**
         * Pages list
         */
        val mPages: List<BasePage>

        /**
         * Default Constructor to hold added pages
         */
        init {
            // The list is stored as given, so later changes to the caller's list show up in
            // getCount.
            mPages = views
        }

        /**
         * Removes the page view from the pager
         */
        override fun destroyItem(collection: View, position: Int, o: Any) {
            // Throws ClassCastException if the container is not a ViewPager.
            collection as ViewPager
            collection.removeView(o as View)
        }

        override fun startUpdate(p0: View) {}
        override fun getCount(): Int {
            return mPages.size
        }

        /**
         * Creates the item at specified [position]
         */
        override fun instantiateItem(collection: View, position: Int): Any {
            // Throws IndexOutOfBoundsException if position is not below mPages.size.
            val page = mPages[position]
            var container = page.container
            if (container == null) {
                initializePage(page)
                container = page.container
            }
            collection as ViewPager
            // The view goes in at child index 0; the view itself is returned as the key that
            // isViewFromObject matches by identity.
            collection.addView(container, 0)
            return container!!
        }

        fun j() {}
        fun k() {}
        override fun finishUpdate(p0: View) {}
        override fun isViewFromObject(p0: View, o: Any): Boolean {
            return p0 === o
        }
    }

    /**
     * ArrayList, so the same listener can be added twice; each remove drops only one occurrence.
     */
    internal val mPageChangeListeners: ArrayList<OnPageChangeListener> = ArrayList()

    /**
     * Removes a registered page change listener
     */
    override fun removeOnPageChangeListener(onPageChangeListener: OnPageChangeListener) {
        mPageChangeListeners.remove(onPageChangeListener)
    }

    /**
     * Adds rather than replaces, unlike the base ViewPager method.
     */
    override fun setOnPageChangeListener(onPageChangeListener: OnPageChangeListener) {
        mPageChangeListeners.add(onPageChangeListener)
    }

    /**
     * Null on the last page. Example: with 3 pages and currentItem 2, 2 < 2 fails and the result
     * is null.
     */
    fun getNextPage(): BasePage? {
        return if (currentItem < mPages.size - 1) mPages.get(currentItem + 1) else null
    }

    /**
     * Null on the first page; otherwise the page one index back.
     */
    fun getPreviousPage(): BasePage? {
        if (currentItem == 0) return null
        val index = currentItem
        val prevPageIndex = index - 1
        return mPages.get(prevPageIndex)
    }

    /**
     * Throws IndexOutOfBoundsException when mPages is empty, since currentItem is then 0.
     */
    fun getCurrentPage(): BasePage {
        val currentPageIndex = currentItem
        return mPages.get(currentPageIndex)
    }

    fun getCurrentPageIndex(): Int {
        return currentItem
    }

    fun setPagerController(pagerController: PagerController?) {
        mPagerController = pagerController
    }

    override fun setCurrentItem(position: Int) {
        super.setCurrentItem(position)
        dispatchPageSelected(position)
    }

    /**
     * Also looks up the page at [position] after the pager handles it
     */
    fun w(position: Int) {
        super.setCurrentItem(position)
        dispatchPageSelected(position)
    }

    internal fun dispatchPageSelected(position: Int) {
        if (position >= 0 && position < mPages.size) {
            val page = mPages[position]
        }
    }

    companion object {
        /**
         * Shared by every pager in the process; each new pager resets it in init, so ids restart
         * at 1 and can repeat across pagers.
         */
        private var sPageIdCounter: Int = 0
        private var sPageIdBase: Int = 0

        /**
         * The counter is bumped before use, so the first page initialized after a reset gets id 1.
         */
        fun initializePage(page: BasePage) {
            val view = page.createView()
            sPageIdCounter++
            val androidPageId: Int = sPageIdCounter
            AppLogger.withTag("PageView").debug("PageView " + "setPageID" + " " + "Setting Page Id To " + androidPageId)
            page.pageId = androidPageId
            page.container = view
        }

    }

    /**
     * super.setOnPageChangeListener bypasses the override above, so the PagerPageChangeListener
     * reaches the base ViewPager instead of mPageChangeListeners.
     */
    init {
        val pageChangeListener = PagerPageChangeListener(this)
        sPageIdCounter = 0
        val arr: TypedArray = context.obtainStyledAttributes(attrs, Styleables.HorizontalPager)
        // The -1 default means that, without the attribute, ViewPager's own offscreen limit is
        // kept.
        val offscreenPages: Int = arr.getInt(1, -1)
        if (offscreenPages != -1) {
            offscreenPageLimit = offscreenPages
        }
        arr.recycle()
        super.setOnPageChangeListener(pageChangeListener)
    }
}
