/*
 * Shows a success dialog whose message, badge image and challenge title come from its arguments,
 * and reports shown, share and dismiss events to the injected QuestEventTracker. Both click
 * handlers read challengeTitle, which is set only in onViewCreated, so they must not run before
 * it.
 */
package com.alsabex.selfcare.v2.priveria.view

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.core.di.ImageLoader
import com.kddi.kdla.jp.R
import dialog.BaseDialogFragment
import app.dispatch2.ActionListener
import org.koin.android.ext.android.inject
import app.quest.tracking.QuestEventTracker

class NewOrderSuccessDialogFragment : BaseDialogFragment() {
    private var actionHandler: ActionListener? = null
    override val layoutResId = R.layout.dialog_new_order_success

    private val viewModel: QuestEventTracker by inject()
    lateinit var tvMessage: TextView
    // not bound from the layout in this class
    lateinit var ivBadge: ImageView
    lateinit var challengeTitle: String

    override fun onDismissed() {
        viewModel.trackWinPopupAwesomeClicked(challengeTitle)
        super.onDismissed()
    }

    override fun onActionClicked() {
        // Nothing is tracked or forwarded when the arguments hold no action under "x-action".
        arguments?.getSerializable("x-action")?.let {
            viewModel.trackWinPopupShareClicked(challengeTitle)
            actionHandler?.onActionResult(it as Action, null)
        }
    }

    override fun onViewCreated(view: View) {
        tvMessage = view.findViewById(R.id.tvMessage)
        challengeTitle = arguments?.getString("x-challenge-title") ?: ""
        tvMessage.text = arguments?.getCharSequence("x-msg")
        // A resource id and an image URL may both be given. Each non-default one starts a load
        // into ivBadge, and the URL load starts second.
        arguments?.getInt("x-img", -1)?.let {
            if (it != -1) {
                ImageLoader.with(this).loadResource(it).into(ivBadge)
            }
        }
        arguments?.getString("x-img-url")?.let {
            if (it.isNotEmpty()) {
                ImageLoader.with(this).loadUrl(it).into(ivBadge)
            }
        }
        viewModel.trackDirectRewardPopupShown(challengeTitle)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This is null when the host does not implement ActionListener. A share click then only
        // tracks the event and forwards nothing.
        actionHandler = context as? ActionListener
    }

    override fun onDetach() {
        super.onDetach()
        actionHandler = null
    }
}
