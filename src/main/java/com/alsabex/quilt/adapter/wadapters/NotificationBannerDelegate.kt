/*
 * Renders a NotificationBannerSection as a horizontal pager of banners that snaps one page at a
 * time. Previous and next buttons are shown only when there is more than one banner. Each bind
 * installs a new adapter and a new PagerSnapHelper, then passes in the components and wires the
 * buttons with listeners that receive this holder.
 */
package com.alsabex.quilt.adapter.wadapters

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import com.alsabex.commonui.fragments.onboarding.DispatchClickListener
import com.alsabex.quilt.adapter.cadapters.ComponentClickListener
import com.kddi.kdla.jp.R
import ui.viewbinding.ListBinding
import delegates.ComponentDelegate
import delegates.ComponentHolder
import delegates.ComponentHolder.BindingHolder
import app.quilt.QuiltRepository
import sections.NotificationBannerSection
import app.util.AppUtils
import androidx.viewbinding.ViewBinding

class NotificationBannerDelegate(val delegate: QuiltRepository) : ComponentDelegate() {

    override fun getLayoutId(): Int = R.layout.layout_quilt_widget_notification_banner

    override fun matchesItem(item: Any): Boolean = item is NotificationBannerSection

    override fun bindViewHolder(
        holder: ComponentHolder,
        item: Any,
        position: Int
    ) {
        holder as BindingHolder

        item as NotificationBannerSection

        // create and bind adapter to the list
        val adapter = AppUtils.createCharAdapterSet(delegate, null)

        with(holder.binding as ListBinding) {

            recyclerView.apply {

                // A horizontal orientation combined with the snap helper makes each banner settle
                // as a full page after a swipe.
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                this.adapter = adapter
                isNestedScrollingEnabled = false
                // PagerSnapHelper.attachToRecyclerView throws IllegalStateException if the
                // RecyclerView already has an OnFlingListener. A recycled view still has the one
                // from its previous bind, so it must be cleared before attaching.
                onFlingListener = null // Clear existing listener if any
                PagerSnapHelper().attachToRecyclerView(this) // Attach PagerSnapHelper
            }

            // With null components nothing is set, and both buttons keep the visibility from the
            // view's last bind.
            item.components?.let {
                adapter.setItems(it)

                // The buttons are shown for two or more banners and hidden otherwise.
                if (it.size > 1) {
                    btnPrev.apply {
                        visibility = View.VISIBLE
                        // Both button listeners receive this holder and the value 1, and the next
                        // button's listener also receives the section itself.
                        setOnClickListener(DispatchClickListener(
                            codeId = 1,
                            target = holder
                        ))
                    }
                    btnNext.apply {

                        visibility = View.VISIBLE
                        setOnClickListener(
                            ComponentClickListener(
                            holder,
                            1,
                            item
                        ))
                    }
                } else {
                    btnPrev.visibility = View.GONE
                    btnNext.visibility = View.GONE
                }
            }
        }
    }

    override fun createViewHolder(view: View): ViewBinding {
        return ListBinding.bind(view)
    }
}
