/*
 * Builds the campaign page from three LiveData streams of CampaignEventViewModel plus its close
 * subject. All of them are observed in onViewCreated, against the view lifecycle, before the load
 * is started. The list is rebuilt from scratch on each emission, and the button is made visible
 * only once a bottom sticky arrives. The close subscription is dropped in onDestroyView.
 */
package com.alsabex.selfcare.v2.campaignevents.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import actionmapping.ActionProcessor
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.v2.campaignevents.viewmodel.CampaignEventViewModel
import com.kddi.kdla.jp.R
import io.reactivex.disposables.CompositeDisposable
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The campaign events page (deep link event, screen 2060): the event-campaign page's title, its
 * cards and its bottom button (which runs its action), as CampaignEventViewModel splits them; a
 * failed load closes the page.
 */
class CampaignEventsFragment : BaseFragment() {
    private val viewModel: CampaignEventViewModel by viewModel()
    private val disposables = CompositeDisposable()

    override fun getScreenTag() = "CampaignEventsFragment"

    override fun getInitialMessage() = "CampaignEventsFragment"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.layout_campaign_event, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val title = view.findViewById<TextView>(R.id.campaign_title)
        val list = view.findViewById<LinearLayout>(R.id.campaign_list)
        val button = view.findViewById<Button>(R.id.campaign_button)
        viewModel.toolBar.observe(viewLifecycleOwner) { title.text = it.title }
        // Each emission clears the container first, so a repeat emission replaces rows instead of
        // appending them. Each item adds up to two plain TextViews, title then description, and
        // skips null ones, so an item with neither adds nothing.
        viewModel.listItems.observe(viewLifecycleOwner) { items ->
            list.removeAllViews()
            items.forEach { item ->
                listOfNotNull(item.data?.title, item.data?.description).forEach { text ->
                    list.addView(TextView(view.context).apply { this.text = text })
                }
            }
        }
        viewModel.bottomSticky.observe(viewLifecycleOwner) { sticky ->
            button.text = sticky.data?.title
            button.visibility = View.VISIBLE
            button.setOnClickListener {
                // A sticky without an action does nothing on tap. The host activity must implement
                // ActionProcessor or the cast throws. If mapAction returns null, onActionResult is
                // skipped.
                sticky.action?.let { (requireActivity() as ActionProcessor).mapAction(it, null)?.onActionResult(it, null) }
            }
        }
        // isAdded guards against a close that arrives after the fragment is detached, when
        // parentFragmentManager would throw.
        disposables.add(viewModel.closeSubject.subscribe { if (isAdded) parentFragmentManager.popBackStack() })
        // The load starts only after the close subject is subscribed, so a close it emits during
        // the load is not missed.
        viewModel.getCampaignEvent()
    }

    override fun onDestroyView() {
        // Clearing here ties the close subscription to the view, as the viewLifecycleOwner
        // observers are. The CompositeDisposable stays usable for the next onViewCreated.
        disposables.clear()
        super.onDestroyView()
    }
}
