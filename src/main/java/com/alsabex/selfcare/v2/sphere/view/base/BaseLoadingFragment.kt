/*
 * Abstract base for a loading screen shown inside the arced layout. It fixes the content layout
 * and lazily obtains its view model and a LoadingController from Koin. After the base setup, it
 * sets the title, a blue arc, an animated gif and a subtitle. Subclasses supply only the title and
 * subtitle string resources.
 */
package com.alsabex.selfcare.v2.sphere.view.base

import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import com.alsabex.selfcare.core.di.ImageLoader
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.v2.sphere.view.SphereArcedMVVMFragment
import com.kddi.kdla.jp.R
import viewmodel.ByteViewModel as BaseStepLifecycleViewModel
import app.ui.binding.LoadingErrorBaseBinding
import app.ui.binding.LoadingErrorBinding
import org.koin.android.ext.android.get
import jalvanix.LoadingController

abstract class BaseLoadingFragment : SphereArcedMVVMFragment() {

    private val viewModelLazy: BaseStepLifecycleViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<BaseStepLifecycleViewModel>()
    }

    /**
     * Returns the same lazily created instance on every call, so the base class and this class act
     * on one view model.
     */
    final override fun getViewModel(): BaseViewModel<*> = viewModelLazy

    private val presenter: LoadingController by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<LoadingController>()
    }

    @StringRes
    abstract fun getTitleRes(): Int

    @StringRes
    abstract fun getSubtitleRes(): Int

    lateinit var binding: LoadingErrorBaseBinding

    override fun getInitialMessage(): String = ""

    final override fun getContentLayoutRes(): Int {
        return R.layout.fragment_sphere_base_loading
    }

    override fun bindContent(view: View, savedInstanceState: Bundle?) {
        binding = LoadingErrorBinding.bind(view)
    }

    /**
     * super runs first because it calls bindContent, which assigns binding before loadingImage and
     * loadingLabel are used below.
     */
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setArcTitleRes(getTitleRes())
        applyArcColor(SphereArcedMVVMFragment.ArcColor.BLUE)
        presenter.trackViewPending()
        viewModelLazy.apply {
            hasLoaded.value = true
            isFirstVisit.value = false
        }

        ImageLoader.with(this)
            .asGif()
            .load(R.raw.gif_acct_creating)
            .into(binding.loadingImage)

        // A subtitle resource of 0 or less skips getString and leaves the label text null.
        val subtitle = getSubtitleRes().takeIf { it > 0 }
            ?.let {
                getString(it)
            }
        binding.loadingLabel.text = subtitle
    }

}
