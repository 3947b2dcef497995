/*
 * Runs one of three fragment updates when the CompletionAction fires, chosen by type, and target
 * must be the fragment class that type expects or the cast throws ClassCastException.
 */
package com.alsabex.selfcare.data.map

import actions.CompletionAction
import android.view.View
import com.alsabex.api.model.newsfeed.ArticleActionType
import com.alsabex.selfcare.ui.fragment.ProfileAddressEditFragment
import com.alsabex.selfcare.ui.fragment.CreditCardFragment

class ActionRunnable(val type: Int, val target: Any) : CompletionAction {
    override fun run() {
        // Type 0 records an article share and 1 restores the address form's input view, while
        // every other value, negative ones included, marks the credit card as saved.
        when (type) {
            0 -> {
                (target as NCLEventArticleFragment).trackArticleAction(ArticleActionType.share)
            }
            1 -> {
                (target as ProfileAddressEditFragment).apply {
                    mViewHolder.inputLayout.visibility = View.VISIBLE
                    mViewHolder.progressLayout.visibility = View.GONE
                    mViewHolder.errorLayout.visibility = View.GONE
                }
            }
            else -> {
                (target as CreditCardFragment).isSavedCard = true
            }
        }
    }
}
