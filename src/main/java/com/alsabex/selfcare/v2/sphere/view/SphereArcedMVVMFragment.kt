/*
 * Abstract base fragment that wraps a subclass's screen in a shared layout with a coloured arc
 * header, a title and a confetti view. onCreateView inflates the shared layout and passes it to
 * createView with the view model. onViewCreated then looks up the header views and fills the
 * content stub with the subclass layout. It marks the view model as no longer initially loading
 * and then calls bindContent. The header helpers use lateinit views, so they work only once
 * onViewCreated has assigned them.
 */
package com.alsabex.selfcare.v2.sphere.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragment
import com.kddi.kdla.jp.R
import transition.SceneTransitions
import toast.ToastHelper

abstract class SphereArcedMVVMFragment : MVVMBaseFragment() {

    lateinit var confetti: View
    lateinit var collapsingToolbar: ConstraintLayout
    lateinit var arcTitleText: TextView

    fun setConfettiVisible(isVisible: Boolean) {
        confetti.isVisible = isVisible
    }


    /**
     * When the fragment has no context, nothing happens. Otherwise the colour resource is resolved
     * against the context, and the background change is animated on the toolbar.
     */
    fun applyArcColor(arcColor: ArcColor) {
        context?.let {
            SceneTransitions.beginAnimateChanges(collapsingToolbar, null)
            collapsingToolbar.setBackgroundColor(ToastHelper.getColor(arcColor.color, it))
        }
    }

    fun setArcTitleRes(@StringRes res: Int) {
        setArcTitleText(getString(res))
    }

    fun setArcTitleText(text: String?) {
        arcTitleText.text = text
    }

    @LayoutRes
    abstract fun getContentLayoutRes(): Int

    abstract fun bindContent(view: View, savedInstanceState: Bundle?)

    /**
     * Declared final so every subclass gets the same outer layout and supplies its own screen only
     * through getContentLayoutRes.
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_sphere_arced_base, container, false)
        return createView(inflater, view, container, getViewModel())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        confetti = view.findViewById(R.id.ivConfetti)
        collapsingToolbar = view.findViewById(R.id.vCollapsingToolbar)
        arcTitleText = view.findViewById(R.id.arcTitleText)

        val stub = view.findViewById<ViewStub>(R.id.contentStub)

        // Without a content layout the base container is used as content
        val contentView = getContentLayoutRes().let {
            // A value of 0 means no content layout resource was given.
            if (it == 0) {
                view.findViewById<View>(R.id.flContainer)
            } else {
                stub.layoutResource = it
                // ViewStub.inflate replaces the stub with the inflated layout and returns its
                // root, which becomes the view handed to bindContent. A stub can be inflated only
                // once.
                stub.inflate()
            }
        }

        getViewModel().apply {
            // This is cleared before bindContent, so a subclass binding sees the loading flag
            // already off.
            isInitialLoading.value = false
        }

        bindContent(contentView, savedInstanceState)
    }

    open fun showTitle(@StringRes resId: Int) {
        setArcTitleRes(resId)
    }

    /**
     * Holds colour resource ids, not colour values. applyArcColor resolves them into actual
     * colours.
     */
    enum class ArcColor(@ColorRes val color: Int) {
        BLUE(R.color.circlesPrimary),
        VIOLET(R.color.circlesSeconday_03)
    }

}
