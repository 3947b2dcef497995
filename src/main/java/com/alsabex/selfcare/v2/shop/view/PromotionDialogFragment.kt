/*
 * Shows a promotion banner in a dialog. onActivityCreated builds a DashBoardViewModel from the
 * injected repository, requests the banner and observes two LiveData values. promotionBanner fills
 * the texts, the share button and the image, and bitmap is turned into a file Uri and shared.
 * onStart sizes the window after the dialog exists. All views are looked up through the dialog,
 * not through a stored view reference.
 */
package com.alsabex.selfcare.v2.shop.view

import android.content.ActivityNotFoundException
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import tracking.Analytics2
import com.bumptech.glide.Glide
import com.alsabex.selfcare.core.di.GlideRequestManager
import com.alsabex.selfcare.dashboard.telco.repo.DashboardRepository
import com.alsabex.selfcare.dashboard.telco.viewmodel.DashBoardViewModel
import com.alsabex.selfcare.util.FileUtils
import com.alsabex.selfcare.util.SpannableTextFactory
import com.kddi.kdla.jp.R
import app.dialog2.SafeDialogFragment
import org.koin.android.ext.android.inject
import toast.ToastHelper
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

class PromotionDialogFragment : SafeDialogFragment() {


    private var dashboardViewModel: DashBoardViewModel? = null
    /**
     * inject returns a Lazy, so Analytics2 is resolved only when value is read.
     */
    val tracker = inject<Analytics2>()
    /**
     * The repository is resolved eagerly through value during construction, so Koin must already
     * be started when this fragment is instantiated.
     */
    val viewModelFactory: DashBoardViewModel.DashBoardViewModelFactory =
        DashBoardViewModel.DashBoardViewModelFactory(inject<DashboardRepository>().value)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The provider uses this fragment's own store, so the view model is scoped to this dialog
        // and not shared with the activity.
        dashboardViewModel = ViewModelProvider(
            viewModelStore,
            this.viewModelFactory ?: defaultViewModelProviderFactory
        ).get(
            DashBoardViewModel::class.java
        )
        // Loading starts before the observers below are attached; this is fine because LiveData
        // delivers the latest value to an observer when it becomes active.
        dashboardViewModel?.loadPromotionBanner()
        dialog?.apply {
            // Skip is wired before any data arrives, so the dialog can be closed even if the
            // banner never loads.
            findViewById<TextView>(R.id.tvSkip)?.setOnClickListener { dismiss() }
        }
        // Each emission rewrites every field. A null skipText, description or actionButton leaves
        // the matching text empty.
        dashboardViewModel?.promotionBanner?.observe(this, androidx.lifecycle.Observer { bannerData ->
            dialog?.findViewById<TextView>(R.id.tvSkip)?.apply {
                text = bannerData.skipText?.run {
                    SpannableTextFactory.htmlToSpanned(this)
                }
            }
            dialog?.findViewById<TextView>(R.id.btnShare)?.apply {
                text = bannerData.actionButton?.run {
                    title
                }
                // The listener is replaced on every emission, so a click always uses the latest
                // banner data.
                setOnClickListener(PromotionBannerClickListener(this@PromotionDialogFragment, bannerData))
            }
            dialog?.findViewById<TextView>(R.id.tvTitle)?.text = bannerData.title
            dialog?.findViewById<TextView>(R.id.tvSubTitle)?.text = bannerData.subTitle
            dialog?.findViewById<TextView>(R.id.tvDesc)?.apply {
                text = bannerData.description?.run {
                    SpannableTextFactory.htmlToSpanned(this)
                }
            }
            dialog?.findViewById<ImageView>(R.id.ivPromotion)?.apply {
                // The cast assumes Glide.with returns the GlideRequestManager subclass; any other
                // type throws ClassCastException.
                val request = (Glide.with(this) as GlideRequestManager).load(bannerData.imageUrl)
                // Shared base request options, created once and reused.
                request.apply(
                    RequestOptions.centerCropTransform()
                        .placeholder(R.drawable.ic_validity_blue)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                )
                    .into(this)
            }
        })

        // A null Uri from FileUtils means nothing is shared and no message is shown.
        dashboardViewModel?.bitmap?.observe(this, androidx.lifecycle.Observer {
            try {
                val uri: Uri? = requireActivity().let { activity ->
                    FileUtils.getUriFromBitmap2(activity, it, "bd_ig_share_code")
                }
                uri?.apply {
                    activity?.apply {
                        ToastHelper.shareImage(uri, this)
                    }
                }
            } catch (e: ActivityNotFoundException) {
                activity?.run {
                    ToastHelper.showToast(R.string.instagram_not_installed_general, this@run)
                }
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is not attached to the container here; the dialog uses it as its content, which
        // lets dialog.findViewById find these views.
        return inflater.inflate(R.layout.promotion_banner_dialog, container, false)
    }

    override fun onStart() {
        super.onStart()
        dialog?.run {
            // The width is 90% of the screen, for example 0.9 × 1080 px = 972 px, and the height
            // wraps the content.
            val width = (requireContext().resources.displayMetrics.widthPixels * 0.9f)
            window?.run {
                setLayout(width.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
                // A transparent window background keeps the default dialog background from showing
                // around the layout.
                setBackgroundDrawableResource(android.R.color.transparent)
            }
        }
    }
}
