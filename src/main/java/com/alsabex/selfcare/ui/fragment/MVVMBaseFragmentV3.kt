/*
 * Builds a screen shell from one base layout: a toolbar, swipe-to-refresh, an error stub and a
 * content stub that the subclass fills with its own layout. onViewCreated is final and fixes the
 * order of setup. It first runs the subclass hook, then wires the toolbar and the refresh and
 * retry handlers. It inflates the error stub, starts observing viewModel.result, inflates the
 * content stub and finally triggers the first refresh. Subclasses receive results through
 * handleResult and reload data through onRefresh.
 */
package com.alsabex.selfcare.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.j_2
import androidx.lifecycle.Observer
import com.alsabex.selfcare.discover.dailypack.DailyPackClickListener
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltSettingsViewModel
import com.kddi.kdla.jp.R
import app.ui.binding.BaseFragmentBinding
import errorview.BaseErrorBinding

/**
 * Base for screens that share one layout with a toolbar, swipe refresh, an error stub and a
 * content stub. Subclasses supply viewModel, getLayoutResId() and the callbacks.
 */
abstract class MVVMBaseFragmentV3 : BaseFragment() {

    /**
     * Always true, so the toolbar is always passed to j_2.setVisible as visible.
     */
    val homeAsUpEnabled = true

    lateinit var bBinding: BaseFragmentBinding
    /**
     * Not assigned in this class; it has to be set by InflateBindingListener while the error stub
     * inflates, before retryButton is read.
     */
    lateinit var bErrorBinding: BaseErrorBinding
    abstract val viewModel: QuiltSettingsViewModel
    abstract fun getLayoutResId(): Int

    /**
     * Final, so every subclass gets the same base layout; subclass content arrives only through
     * getLayoutResId().
     */
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bBinding = BaseFragmentBinding.inflate(inflater, container, false)
        return bBinding.root

    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before any toolbar or stub wiring, so the subclass cannot yet use bErrorBinding or
        // the content view here.
        setupViews()
        bBinding.toolbarLayout.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
        bBinding.toolbarLayout.title.text = ""
        bBinding.toolbarLayout.toolbarSubtitle.visibility = View.GONE
        bBinding.toolbarLayout.toolbar.setNavigationOnClickListener(BackClickListener(this))
        j_2.setVisible(bBinding.toolbarLayout.toolbar, homeAsUpEnabled)

        bBinding.swipeRefreshLayout.setOnRefreshListener(RefreshListener(this))
        // The inflate listener must be set before inflate() is called, otherwise bErrorBinding is
        // still uninitialised when the retry button is wired on the next lines.
        bBinding.errorLayout.viewStub?.setOnInflateListener(InflateBindingListener(this))
        bBinding.errorLayout.viewStub?.inflate()
        bErrorBinding.retryButton.setOnClickListener(DailyPackClickListener(11, this))
        // Observing with viewLifecycleOwner stops delivery when the view is destroyed; each
        // emitted value goes to handleResult.
        viewModel.result.observe(viewLifecycleOwner, Observer { this.handleResult(it) })
        bBinding.contentLayout.viewStub?.setOnInflateListener(ContentInflateListener(this))
        // The layout resource has to be set before inflate(); ContentInflateListener is attached
        // first so it sees this inflation.
        bBinding.contentLayout.viewStub?.let {
            it.layoutResource = getLayoutResId()
            it.inflate()
        }
        // The first load starts only after the observer and the content view exist, so an early
        // result has somewhere to go.
        onRefresh()

    }

    open fun setupViews() {}

    /**
     * Type-generic, because the Observer passes on whatever value result emits.
     */
    abstract fun <T> handleResult(result: T)

    abstract fun onRefresh()

    abstract fun onContentViewReady(contentView: View)
}
