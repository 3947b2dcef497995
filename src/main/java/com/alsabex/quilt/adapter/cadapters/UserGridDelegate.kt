/*
 * Renders a ProgressCard as a card with an avatar, a title, info text and a nested vertical list
 * of progress entries. createViewHolder checks the five expected children and builds a
 * FrameCircleCardBinding. bindViewHolder sets the click action, text and avatar from the card. It
 * then builds a fresh ProgressAdapter for the nested RecyclerView whenever the card carries a data
 * list.
 */
package com.alsabex.quilt.adapter.cadapters

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import ui.viewbinding.FrameCircleCardBinding
import com.bumptech.glide.RequestBuilder
import com.alsabex.commonui.views.CircleImageView
import com.alsabex.commonui.views.InterceptTouchMaterialCardView
import com.alsabex.quilt.recyclerview.ProgressAdapter
import com.kddi.kdla.jp.R
import delegates.ComponentDelegate
import delegates.ComponentHolder
import app.quilt.QuiltRepository
import api.model.home.ProgressCard
import androidx.viewbinding.ViewBindings

class UserGridDelegate(val delegate: QuiltRepository) : ComponentDelegate() {

    override fun getLayoutId(): Int {
        return R.layout.quilt_comp_tile_user_grid
    }

    override fun matchesItem(item: Any): Boolean {
        return item is ProgressCard
    }

    override fun bindViewHolder(holder: ComponentHolder, item: Any, position: Int) {
        val bindingHolder = holder as ComponentHolder.BindingHolder
        val card = item as ProgressCard
        val action = card.action
        val binding = bindingHolder.binding
        // The click listener is set only when the card has an action.
        if (action != null) {
            (binding as FrameCircleCardBinding).cardView.setOnClickListener(ActionClickHandler(this, 1, action))
        }

        val data = card.data
        // With no data, the title, info text and avatar keep whatever an earlier bind left in
        // them.
        if (data != null) {
            val cardBinding = binding as FrameCircleCardBinding
            cardBinding.textAlt.text = data.title
            cardBinding.textView.text = data.infoText
            (delegate.glideManager.load(if (!TextUtils.isEmpty(data.imgUrl)) data.imgUrl else null)
                .placeholder(R.drawable.ic_profile_placeholder) as RequestBuilder<*>).into(cardBinding.avatarView)
        }

        // dataList is read through safe calls, so it is null whenever data is null, and the list
        // is left untouched.
        val progressBar = card.data?.dataList
        if (progressBar != null) {
            // A new adapter is created on every bind instead of reusing the one already attached
            // to the recycled RecyclerView.
            val progressAdapter = ProgressAdapter()
            val cardBinding = binding as FrameCircleCardBinding
            val recyclerView = cardBinding.recyclerView
            // Orientation 1 is LinearLayoutManager.VERTICAL, and false keeps items in normal
            // rather than reversed order.
            recyclerView.layoutManager = LinearLayoutManager(cardBinding.cardView.context, 1, false)
            cardBinding.recyclerView.adapter = progressAdapter
            progressAdapter.items = progressBar
            // The items are assigned after the adapter is attached, so this call is what makes the
            // list redraw them.
            progressAdapter.notifyDataSetChanged()
        }
    }

    override fun createViewHolder(view: View): ViewBinding {
        // id tracks the child being looked up, so the exception below names the first one missing.
        // The lookups run in this order: avatar, recycler, card, subtitle, title.
        var id = R.id.image_view
        val avatarView = ViewBindings.findChildViewById(view, R.id.image_view) as CircleImageView?
        if (avatarView != null) {
            id = R.id.recycler
            val recyclerView = ViewBindings.findChildViewById(view, R.id.recycler) as RecyclerView?
            if (recyclerView != null) {
                id = R.id.root
                val cardView = ViewBindings.findChildViewById(view, R.id.root) as InterceptTouchMaterialCardView?
                if (cardView != null) {
                    id = R.id.sub_title
                    val textView = ViewBindings.findChildViewById(view, R.id.sub_title) as TextView?
                    if (textView != null) {
                        // The title id comes from zendesk.chat.R rather than the app's own R
                        // class, so the layout's title view must carry that id.
                        id = zendesk.chat.R.id.title
                        val textAlt = ViewBindings.findChildViewById(view, zendesk.chat.R.id.title) as TextView?
                        if (textAlt != null) {
                            return FrameCircleCardBinding(
                                view as FrameLayout,
                                avatarView,
                                recyclerView,
                                cardView,
                                textView,
                                textAlt
                            )
                        }
                    }
                }
            }
        }

        // Reached only when one of the child lookups returned null.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
