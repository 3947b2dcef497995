/*
 * Shows a scrolling list page whose content comes from QuiltSettingsViewModel, inside a fragment
 * whose layout and view setup are fixed here. onContentViewReady checks that the layout has every
 * required view, builds the binding and attaches a vertical adapter. It then subscribes to the
 * view model's action and scroll streams and registers a fragment result listener. handleResult
 * takes a Loaded state, renders the page widgets into the root view, fills the adapter and tracks
 * the page. The nested QuiltPageFragment reads its page id and params from arguments and
 * dispatches a Load on refresh, and Factory builds it from a Bundle.
 */
package com.alsabex.selfcare.v2.quiltV2.view

import com.alsabex.quilt.adapter.QuiltAdapter as NestedAdapter
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.alsabex.api.model.common.Action
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.selfcare.core.controller.network.CallbackAdapter
import com.alsabex.selfcare.ui.fragment.BaseLayoutFragment
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltSettingsViewModel
import com.kddi.kdla.jp.R
import app.dispatch2.ActionListener
import io.reactivex.disposables.CompositeDisposable
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.util.AppUtils
import ui.viewbinding.ConstraintRecyclerBinding
import app.quilt.widget.EmptySectionL

/**
 * Its final overrides pin down the layout, view model, view setup, result handling and attach
 * step, so subclasses supply only the remaining hooks such as the initial message and screen tag.
 */
abstract class BaseQuiltFragment : BaseLayoutFragment() {

    companion object {
        const val DEFAULT_VALUE19 = 0
        const val DEFAULT_VALUE_19 = 0
    }

    /**
     * Assigned in onContentViewReady; handleResult reads it, so a Loaded result that arrives
     * before the view is ready throws UninitializedPropertyAccessException.
     */
    private lateinit var quiltAdapter: NestedAdapter
    private lateinit var binding: ConstraintRecyclerBinding
    /**
     * Stays null when the host context does not implement ActionListener; forwarded actions and
     * widget renders then get null.
     */
    private var listener: ActionListener? = null

    val quiltViewModel: QuiltSettingsViewModel by viewModel()
    /**
     * One instance lives across view recreations; it is cleared rather than disposed, so it can
     * still take new subscriptions.
     */
    val disposables: CompositeDisposable = CompositeDisposable()

    final override val viewModel: QuiltSettingsViewModel
        get() = quiltViewModel

    final override fun getLayoutResId(): Int {
        return R.layout.fragment_quiltv2
    }

    final override fun onContentViewReady(view: View) {
        // every view the layout requires has to be present before the binding is built
        val errorLayout = ViewBindings.findChildViewById<View>(view, R.id.error_layout)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.error_layout))
        // The nullable cast still throws ClassCastException if the view exists but has a different
        // type; only absence reaches the NullPointerException.
        if (ViewBindings.findChildViewById<View>(errorLayout, R.id.error_image_view) as ImageView? == null) {
            throw NullPointerException("Missing required view with ID: " + errorLayout.resources.getResourceName(R.id.error_image_view))
        }
        // the error layout root has to be a RelativeLayout
        errorLayout as RelativeLayout
        if (ViewBindings.findChildViewById<View>(errorLayout, R.id.error_text_view_body) as TextView? == null) {
            throw NullPointerException("Missing required view with ID: " + errorLayout.resources.getResourceName(R.id.error_text_view_body))
        }
        if (ViewBindings.findChildViewById<View>(errorLayout, R.id.error_text_view_footer) as TextView? == null) {
            throw NullPointerException("Missing required view with ID: " + errorLayout.resources.getResourceName(R.id.error_text_view_footer))
        }
        if (ViewBindings.findChildViewById<View>(errorLayout, R.id.fragment_base_layout_refresh) as TextView? == null) {
            throw NullPointerException("Missing required view with ID: " + errorLayout.resources.getResourceName(R.id.fragment_base_layout_refresh))
        }
        if (ViewBindings.findChildViewById<View>(errorLayout, R.id.fragment_base_layout_refresh_container) as RelativeLayout? == null) {
            throw NullPointerException("Missing required view with ID: " + errorLayout.resources.getResourceName(R.id.fragment_base_layout_refresh_container))
        }
        // Of all the checked children, only the RecyclerView is kept, and it goes into the
        // binding.
        val recyclerView = ViewBindings.findChildViewById<View>(view, R.id.rv) as RecyclerView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.rv))
        if (ViewBindings.findChildViewById<View>(view, R.id.stubBottomSticky) as ViewStub? == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.stubBottomSticky))
        }
        if (ViewBindings.findChildViewById<View>(view, R.id.stubTreasure) as ViewStub? == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.stubTreasure))
        }
        // The root view itself must be a ConstraintLayout, or this cast throws.
        binding = ConstraintRecyclerBinding(view as ConstraintLayout, recyclerView)

        quiltAdapter = AppUtils.createWadapterSet(viewModel = quiltViewModel)
        val llm = LinearLayoutManager(requireContext())
        binding.recyclerView.layoutManager = llm
        binding.recyclerView.adapter = quiltAdapter

        // drop subscriptions that belong to a previous view of this fragment
        disposables.clear()

        // forward the view model's actions to the host listener
        val subscribeAction = quiltViewModel.actions().subscribe { action: Action ->
            listener?.onActionResult(action, null)
        }

        // Keeping the subscription here lets the next clear on view recreation stop it.
        AppUtils.addIfNotNull(disposables, subscribeAction)

        // Each emitted offset scrolls vertically over 200 ms, e.g. 300 scrolls down 300 px and
        // -300 scrolls back up.
        AppUtils.addIfNotNull(disposables, quiltViewModel.scrollYChanges().subscribe { yPos: Int ->
            binding.recyclerView.smoothScrollBy(0, yPos, AccelerateDecelerateInterpolator(), 200)
        })

        // The request key is the runtime class name, so each subclass listens on its own key, and
        // delivery is tied to this fragment's lifecycle.
        parentFragmentManager.setFragmentResultListener(javaClass.name, this,
            CallbackAdapter(this))
    }

    /**
     * Any result that is not a Loaded state is ignored.
     */
    final override fun <T> handleResult(result: T) {
        if (result is QuiltSettingsViewModel.State.Loaded) {
            //handle header section
            result.response.pageWidgets.forEach {
                if (it is EmptySectionL) {
                    bBinding.titleLayout.titleText.text = it.header?.title ?: ""
                } else {
                    // Widgets other than EmptySectionL draw themselves into the fragment's root
                    // view with the host listener.
                    it.render(requireView(), listener, null)
                }
            }
            //add the data to adapter
            quiltAdapter.setItems(result.response.widgets)
            //track clevertap
            ClevertapUtils.trackQuilt(result.response)
        }
    }

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        // A safe cast, so a host that is not an ActionListener leaves listener null instead of
        // throwing.
        listener = context as? ActionListener
    }

    class QuiltPageFragment : BaseQuiltFragment() {

        final override fun getInitialMessage(): String {
            return "BaseQuiltFrag"
        }

        lateinit var quiltPageID: String
        var quiltPageParams: HashMap<String, String>? = null

        override fun setupViews() {
            // Throws when arguments are null or lack the page id key, so the fragment needs a
            // Bundle that carries it.
            quiltPageID = arguments?.getString("x-quilt-page-id")
                ?: throw Exception("quilt page id is required")
            // Becomes null when the params key is absent or holds something other than a HashMap.
            quiltPageParams =
                arguments?.getSerializable("x-quilt-page-params") as? HashMap<String, String>
        }

        /**
         * Reuses the id and params read in setupViews; if it runs before that, the lateinit id
         * throws.
         */
        override fun onRefresh() {
            quiltViewModel.dispatch(
                QuiltSettingsViewModel.Event.Load(
                    quiltPageID,
                    quiltPageParams,
                ),
            )
        }

        override fun getScreenTag(): String {
            return "BaseQuiltFrag"
        }
    }

    object Factory {
        /**
         * Passing a null Bundle is accepted here, but the id check in setupViews then throws.
         */
        fun newInstance(args: Bundle?): QuiltPageFragment {
            return QuiltPageFragment().apply {
                arguments = args
            }
        }
    }
}
