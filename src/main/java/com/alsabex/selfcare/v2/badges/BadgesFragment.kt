/*
 * Runs a badges screen. Once the view exists, the fragment asks the view model to load badges. It
 * draws each state the view model emits by walking a widget list: a list widget fills the banner,
 * ribbon, title and disclaimer; a bordered list fills the recycler adapter; a sticky widget fills
 * the bottom bar. Taps in the adapter come back through claimReward, which tracks the tap and, for
 * direct rewards, asks the view model to claim. Info taps go to showDetailPopup, which packs the
 * tapped item into a bundle for one of two info dialogs. A result for request code 12345 closes
 * the dialog tagged "SphereDialogFragment", reloads the badges and calls the host's retry
 * callback.
 */
package com.alsabex.selfcare.v2.badges

import app.quest.tracking.QuestEventTracker
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.core.di.ImageLoader
import com.alsabex.selfcare.dashboard.telco.view.dialog.ErrorDialog
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.LoyaltyProgress
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileHtmlText
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileIconGrid
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileImageComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileText
import com.alsabex.selfcare.noncircles.ui.velrivel.model.widget.AbsWidget
import com.alsabex.selfcare.noncircles.ui.velrivel.model.widget.BorderedListWidget
import com.alsabex.selfcare.noncircles.ui.velrivel.model.widget.ListWidget
import com.alsabex.selfcare.noncircles.ui.velrivel.model.widget.PageNavWidget
import com.alsabex.selfcare.noncircles.ui.velrivel.model.widget.TileBottomStickyWidget
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragment
import com.alsabex.selfcare.util.SpacingItemDecoration
import com.alsabex.selfcare.util.SpannableTextFactory
import com.alsabex.selfcare.v2.badges.model.DirectReward
import com.alsabex.selfcare.v2.badges.model.VariableReward
import com.alsabex.selfcare.v2.quilt.widgets.QuiltBottomStickyView
import com.kddi.kdla.jp.R
import com.newrelic.agent.android.instrumentation.Instrumented
import app.dispatch2.ActionListener
import app.ui.FragmentFactory
import logging.AppLogger
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.util.AppUtils

@Instrumented
class BadgesFragment : MVVMBaseFragment() {

    /**
     * Every lateinit view below is bound in onViewCreated, so reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var ivBadgeBanner: ImageView
    lateinit var tvBadgeRibbon: TextView
    lateinit var tvBadgeTitle: TextView
    lateinit var rvTitle: TextView
    lateinit var rvData: RecyclerView
    lateinit var tvDisclaimer: TextView
    lateinit var stickyView: QuiltBottomStickyView
    /**
     * Built in onViewCreated; its items list is replaced wholesale each time a BorderedListWidget
     * is shown.
     */
    lateinit var adapter: ComponentAdapter

    /**
     * Both host callbacks are assigned in onAttach by casting the attaching context.
     */
    var hostListener: FragmentFactory? = null
    var dialogCallback: ErrorDialog.Listener? = null

    /**
     * Resolved lazily through Koin on first access, which here is onCreateView via getViewModel().
     */
    private val viewModelLazy: BadgesViewModel by viewModel()

    /**
     * Injected lazily through Koin and shared with the adapter, which receives the same tracker
     * instance.
     */
    val analyticsLazy: QuestEventTracker by inject()


    public override fun getViewModel(): BadgesViewModel = viewModelLazy



    /**
     * Uses requireContext(), so this throws if called while the fragment is detached.
     */
    override fun getToolbarTitle(): String = requireContext().getString(R.string.lbl_title_my_badges)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 12345 is handled here, and only with RESULT_OK; any other code falls
        // through to the superclass.
        if (requestCode == 12345) {
            if (resultCode == Activity.RESULT_OK) {
                AppLogger.log("Refreshing claims list and dashboard")
                val dialogFragment =
                    requireFragmentManager().findFragmentByTag("SphereDialogFragment")
                // The tag matches the milestone dialog shown by showDetailPopup; a fragment under
                // that tag that is not a DialogFragment would throw ClassCastException here.
                if (dialogFragment != null) (dialogFragment as DialogFragment).dismiss()
                getViewModel().handleAction(BadgesViewModel.Action2.LoadBadges)
                // Safe call: nothing happens if no host listener was captured.
                dialogCallback?.onRetry()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Both casts throw ClassCastException unless the host context implements FragmentFactory
        // and ErrorDialog.Listener.
        hostListener = context as FragmentFactory
        dialogCallback = context as ErrorDialog.Listener
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_badges, container, false)

        return createView(inflater, view, container, getViewModel())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The loading flag is raised before the views are bound and the load is requested.
        getViewModel().isInitialLoading.value = true
        ivBadgeBanner = view.findViewById(R.id.ivBadgeBanner)
        tvBadgeRibbon = view.findViewById(R.id.tvBadgeRibbon)
        tvBadgeTitle = view.findViewById(R.id.tvBadgeTitle)

        val headerView: View = view.findViewById(R.id.llBadges)

        rvTitle = view.findViewById(R.id.rvTitle)
        rvData = view.findViewById(R.id.rvData)
        tvDisclaimer = view.findViewById(R.id.tvDisclaimer)
        stickyView = view.findViewById(R.id.stickyBottom)

        // Keeps the list out of nested scrolling, so it does not handle nested scroll events on
        // its own.
        rvData.setNestedScrollingEnabled(false)
        rvData.setLayoutManager(LinearLayoutManager(requireContext()))

        rvData.addItemDecoration(SpacingItemDecoration(8f, 8f, 8f, 0f))

        // Passed as a lambda so the adapter obtains an image loader bound to the activity only
        // when it needs one.
        val requestManagerProvider = { ImageLoader.with(requireActivity()) }
        val onEntryClick: (entry: LoyaltyProgress.Data, position: Int) -> Unit = ::claimReward
        // Typed as Any because the adapter reports taps on different item kinds; showDetailPopup
        // picks the dialog by runtime type.
        val onInfoClick: (entry: Any, position: Int) -> Unit = ::showDetailPopup
        adapter = ComponentAdapter(
            requestManagerProvider,
            onEntryClick,
            onInfoClick,
            analyticsLazy
        )

        rvData.adapter = adapter

        // The load is requested only after the adapter is attached, so arriving widgets always
        // have a list to fill.
        getViewModel().handleAction(BadgesViewModel.Action2.LoadBadges)

        analyticsLazy.trackQuestsPageLoaded()

        // Observing with viewLifecycleOwner stops updates once the view is destroyed. Both Content
        // and Loading render their widgets, while Empty only raises the error dialog.
        getViewModel().getData().observe(
            viewLifecycleOwner,
            Observer<BadgesViewModel.State2> { state ->
                when(state) {
                    is BadgesViewModel.State2.Content -> {
                        showWidgets(state.widgets)
                    }
                    is BadgesViewModel.State2.Empty -> {
                        showExceptionDialog(state.title, state.message)
                    }
                    is BadgesViewModel.State2.Loading -> {
                        showWidgets(state.widgets)
                    }
                }
            }

        )
    }

    override fun getInitialMessage(): String = "BadgesFragment"

    override fun getScreenTag(): String = "BadgesFragment"

    //region Helper functions

    private fun showWidgets(widgets: List<AbsWidget>) {
        // Widgets are applied in list order, so a later widget of the same kind overwrites the
        // views set by an earlier one.
        widgets.forEach {
            when(it) {
                is PageNavWidget -> {
                    val toolbarTitle = it.header.title
                    toolbarHolder.bindTitles(toolbarTitle)
                }
                is ListWidget -> {
                    val components = it.components
                    // A null or empty component list leaves the banner, ribbon, title and
                    // disclaimer as they were.
                    if (components != null && components.isNotEmpty()) {

                        components.forEach { component ->

                            when(component) {
                                is TileImageComponent -> {
                                    // Bound to this fragment, unlike the adapter's activity-bound
                                    // loader; a null data or url is passed straight to load().
                                    ImageLoader.with(this)
                                        .load(component.data?.url)
                                        .into(ivBadgeBanner)
                                }
                                is TileText -> {
                                    val ribbon = component.data.label
                                    val title = component.data.text

                                    tvBadgeRibbon.text = ribbon
                                    // Visibility depends only on null. For example, a label of ""
                                    // stays VISIBLE with empty text, while a null label hides the
                                    // ribbon.
                                    tvBadgeRibbon.visibility = if (ribbon != null) View.VISIBLE else View.GONE
                                    tvBadgeTitle.text = title
                                    tvBadgeTitle.visibility = if (title != null) View.VISIBLE else View.GONE
                                }
                                is TileHtmlText -> {
                                    val html = component.data.html
                                    // A null html hides the disclaimer. Otherwise the parsed
                                    // spannable is shown.
                                    val spannable = if (html != null) SpannableTextFactory.fromHtml(html) else null
                                    tvDisclaimer.text = spannable
                                    tvDisclaimer.visibility = if (spannable != null) View.VISIBLE else View.GONE
                                }
                            }
                        }
                    }
                }
                is BorderedListWidget -> {
                    rvTitle.text = it.header.title

                    // Null components empty the adapter rather than keeping the previous rows.
                    val widgets = it.components ?: emptyList()

                    adapter.items.clear()
                    adapter.items.addAll(widgets)
                    // The whole list is rebound because items were cleared and refilled in place.
                    adapter.notifyDataSetChanged()
                }
                is TileBottomStickyWidget -> {
                    val components = it.components
                    if (components != null) {

                        // The action listener comes from the activity through a safe cast, so it
                        // is null if the activity does not implement ActionListener.
                        stickyView.bindComponents(components, activity as? ActionListener)
                        stickyView.instrumentation = BadgesStickyListener(this)
                    }
                }
            }
        }
    }

    /**
     * Only DirectReward and VariableReward rewards react; any other reward type does nothing.
     */
    private fun claimReward(data: LoyaltyProgress.Data, position: Int) {
        when (val reward = data.reward) {
            is DirectReward -> {
                // A direct reward is tracked with the benefit name and true, then claimed by
                // benefit id through the view model.
                analyticsLazy.trackClaimOrSpinClicked(data.title.orEmpty(), reward.benefit.name, true)
                getViewModel().handleAction(BadgesViewModel.Action2.ClaimBenefit(data, reward.benefit.id))
            }
            is VariableReward -> analyticsLazy.trackClaimOrSpinClicked(data.title.orEmpty(), "Spin & Win", false)
        }
    }



    /**
     * Only LoyaltyProgress.Data and TileIconGrid.Icon taps open a dialog; other item types are
     * ignored.
     */
    private fun showDetailPopup(data: Any, position: Int) {
        when(data) {
            is LoyaltyProgress.Data -> {
                // The model only gathers the tapped data and button label before they are copied
                // into the dialog's argument bundle.
                val progressBadgeModel = ProgressBadgeModel().apply {
                    this.data = data
                    this.positiveButton = this@BadgesFragment.getString(R.string.lbl_got_it)
                }


                val dialogFragment = QuestInfoDialogFragment()
                val bundle = Bundle()
                bundle.putString("x_title", progressBadgeModel.data?.title)
                bundle.putString("x_pos_btn", progressBadgeModel.positiveButton)
                // The whole data object goes in as a Parcelable under "x-rwd-data", alongside its
                // title under "x_title".
                bundle.putParcelable("x-rwd-data", progressBadgeModel.data)
                dialogFragment.arguments = bundle
                // This dialog uses tag "QuestInfoDialogFrag", so onActivityResult's dismissal by
                // "SphereDialogFragment" does not reach it.
                AppUtils.showDialogIfAdded(this, dialogFragment, "QuestInfoDialogFrag")
            }
            is TileIconGrid.Icon -> {
                // The icon's description becomes the label and its image URL the detail;
                // negativeButton, selectedIndex and extras keep whatever values BadgeState gives
                // them.
                val milestoneDetailModel = BadgeState().apply {
                    this.title = data.title
                    this.label = data.description
                    this.positiveButton = this@BadgesFragment.getString(R.string.btn_got_it)
                    this.detail =  data.imageUrl
                }
                val dialogFragment = MilestonesInfoDialogFragment()
                val bundle = Bundle()
                bundle.putString("x_title", milestoneDetailModel.title)
                bundle.putString("x_pos_btn", milestoneDetailModel.positiveButton)
                bundle.putString("x_neg_btn", milestoneDetailModel.negativeButton)
                bundle.putString(
                    "x-img-url",
                    milestoneDetailModel.detail
                )
                // Stored as a CharSequence, unlike the other text arguments, which are Strings.
                bundle.putCharSequence("x-msg", milestoneDetailModel.label)
                bundle.putInt("x-img", milestoneDetailModel.selectedIndex)
                // Extras are added last, so any key they share with the entries above replaces
                // that entry.
                bundle.putAll(milestoneDetailModel.extras)
                dialogFragment.arguments = bundle
                // Shown under "SphereDialogFragment", the tag onActivityResult looks up to dismiss
                // this dialog before reloading.
                AppUtils.showDialogIfAdded(this, dialogFragment, "SphereDialogFragment")

            }
        }
    }


    //endregion

    companion object {
        const val defaultIndex = 0
    }


}
