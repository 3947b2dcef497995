/*
 * Handles clicks on rows of two different lists with one listener type. Each constructor records
 * in kind which list it serves, along with the adapter, the row position and the item. onClick
 * casts the adapter and item back according to kind, tracks the click through ClickTracker, and
 * then acts. For a FAQ section it publishes the position and article list on the view model's
 * subject and stores the section's name and id in SupportStore; for a delivery reason it calls the
 * adapter's callback.
 */
package com.alsabex.selfcare.v2.faq.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import tracking.ClickTracker
import com.alsabex.selfcare.v2.sphere.service.model.DeliveryReason
import com.alsabex.selfcare.v2.sphere.view.ekyc.form.SphereDeliveryReasonsBottomSheet
import help.model.SectionsListItem
import help.model.SupportStore

class ItemClickListener : View.OnClickListener {
    constructor(adapter: FaqSectionsAdapter, position: Int, item: SectionsListItem) {
        this.adapter = adapter
        this.item = item
        this.position = position
        this.kind = 0
    }

    constructor(adapter: SphereDeliveryReasonsBottomSheet.DeliveryReasonAdapter, item: DeliveryReason, position: Int) {
        this.adapter = adapter
        this.item = item
        this.position = position
        this.kind = 1
    }

    // 0: FAQ section row, 1: delivery reason row
    private val kind: Int
    private val adapter: RecyclerView.Adapter<*>
    private val position: Int
    private val item: Any

    override fun onClick(v: View?) {
        // Any kind but 0 takes the delivery-reason branch.
        when(kind) {
            0 -> {
                val sectionsAdapter = adapter as FaqSectionsAdapter
                val sectionItem = item as SectionsListItem
                ClickTracker.track(v)

                with(sectionsAdapter.viewModel) {
                    val articles = sectionItem.articleList
                    val sectionName = sectionItem.text

                    // A section with no articles is still tracked, but the subject, SupportStore
                    // and section tracker are left untouched.
                    if(articles.isNotEmpty()) {
                        sectionsWithItemsSubject.onNext(Pair(position, articles))
                        SupportStore.deepLink = sectionName
                        val categoryId = sectionItem.id
                        SupportStore.categoryId = categoryId
                        tracker.trackSectionClick(categoryId, sectionName)
                    }
                }
            }

            else -> {
                val reasonAdapter = adapter as SphereDeliveryReasonsBottomSheet.DeliveryReasonAdapter
                val reason = item as DeliveryReason
                ClickTracker.track(v)

                reasonAdapter.callback(reason, position)
            }
        }
    }
}
