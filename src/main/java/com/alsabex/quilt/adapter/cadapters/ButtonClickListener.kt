/*
 * Handles clicks for several screens in one View.OnClickListener. clickType selects a branch, and
 * that branch casts owner and data to the types it expects, so the constructor call must pair the
 * type number with matching objects or onClick throws ClassCastException. Each branch records the
 * click with ClickTracker.trackClick after its casts, then forwards the click to the owner, the
 * data object or a view model.
 */
package com.alsabex.quilt.adapter.cadapters

import android.view.View
import api.model.home.ButtonCardItem
import com.alsabex.api.model.common.Action
import com.alsabex.api.model.settings.RoamingPopupItem
import com.alsabex.commonui.views.LoadingTextView
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.quilt.recyclerview.TileCardAdapter
import com.alsabex.selfcare.noncircles.ui.velrivel.widget.carouselwidget.CarouselAdapter
import com.alsabex.selfcare.ui.fragment.BonusFragment
import com.alsabex.selfcare.v2.dialogs.BoostBottomSheetDialog
import com.alsabex.selfcare.v2.settings.view.SettingsAdapter
import com.alsabex.selfcare.v2.settings.viewmodel.SettingsViewModel
import com.alsabex.selfcare.v2.shop.view.AttachmentViewHolder
import explore.Tile2CarouselComponentData
import settingsitems.RoamingInfoItem
import tracking.ClickTracker

class ButtonClickListener(private val owner: Any?, private val clickType: Int,private val data: Any?) : View.OnClickListener {

    override fun onClick(v: View) {

        when(clickType){
            0 -> {
                owner as TileNavRightElevatedCardComponentAdapter

                data as ButtonCardItem.Button?

                ClickTracker.trackClick(v)

                // A null button passes a null action to handleAction.
                val actionModel = data?.action
                owner.delegate.handleAction(actionModel)
            }
            1 ->{

                owner as TileCardAdapter

                data as Action

                ClickTracker.trackClick(v)

                owner.delegate.handleAction(data)
            }
            2 ->{
                owner as Tile2CarouselComponentData
                data as CarouselAdapter

                ClickTracker.trackClick(v)

                // Only the types "movie" and "event" lead to a callback; any other type is tracked
                // and ignored.
                val isMovie = owner.getType() == "movie"
                when {
                    isMovie -> {
                        data.itemClickCallback.openMovie(owner.getId(), owner.getTitle(), owner.getImage())
                    }
                    owner.getType() == "event" -> {
                        data.itemClickCallback.openFeedArticle(owner.getId())
                    }
                }
            }
            3 ->{
                owner as BonusFragment.ItemsListener?

                data as ArrayList<*>

                ClickTracker.trackClick(v)

                // A null owner passes the nullable cast but fails here with NullPointerException.
                owner!!.onItemsLoaded(data)
            }
            4 ->{

                owner as BoostBottomSheetDialog

                data as LoadingTextView

                ClickTracker.trackClick(v)

                val addon = owner.addon
                addon.popupButton?.let {
                    ClevertapUtils.trackPopupButton(it)
                }

                val viewModel = owner.viewModel
                // A missing id, name, title or description is sent as an empty string. Afterwards
                // the dialog is made non-cancelable and the LoadingTextView animates its width.
                viewModel.subscribeSettingsAddon(addon.id ?: "", addon.name ?: "", addon.title ?: "",
                    addon.description ?: "", addon.action, owner.arguments)
                owner.setCancelable(false)

                data.animateWidth(data.context)
            }
            5->{
                owner as SettingsAdapter

                data as RoamingInfoItem

                ClickTracker.trackClick(v)

                val viewModel: SettingsViewModel = owner.viewModel
                var roamingAction: RoamingPopupItem? = null
                // Keeps the last popup whose status string differs from data.status; if
                // data.status is null, no popup is chosen. For example, if the status renders as
                // "true", popups with status "true" are skipped.
                for (roamingPopupItem in data.popups) {
                    val enabled = data.status
                    if (enabled != null && roamingPopupItem.status != enabled.toString()) {
                        roamingAction = roamingPopupItem
                    }
                }
                // An empty or null text shows the chosen popup only when one exists and its title
                // is not the empty string; any non-empty text emits Done instead.
                if (data.text.isNullOrEmpty()) {
                    if (roamingAction?.title != "" && roamingAction != null) {
                        viewModel.events.onNext(
                            SettingsViewModel.SettingsEvent.RoamingPopupEvent(
                                roamingAction
                            )
                        )
                    }
                } else {
                    viewModel.events.onNext(SettingsViewModel.SettingsEvent.Done)
                }

            }
            else -> {
                // Any clickType outside 0 to 5 lands here. data may be null and is passed to
                // openUrl with the player view's context.
                owner as AttachmentViewHolder

                data as String?

                ClickTracker.trackClick(v)

                androidx.appcompat.widget.j_2.openUrl(owner.youTubePlayerView.context, data)
            }
        }

    }

}
