/*
 * Shows a full-screen referral result screen whose content depends on the broadcast result string.
 * onCreateView finds the views and loads a placeholder image, and onStart then picks a branch.
 * Each of the three known result codes swaps the background image. The reward case also reveals
 * the reward text, a looping Lottie animation and the share button. Any other code shows the
 * fallback AlertDialog instead and posts a dismissal of this fragment. Every dismissal reaches the
 * listener through onDismiss. onCreateView must run before onStart, because imageView and
 * shareOnIG are lateinit fields set there.
 */
package com.alsabex.selfcare.v2.referral.view

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.ui.FragmentFactory
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.alsabex.selfcare.core.di.ImageLoader
import com.alsabex.selfcare.dashboard.telco.view.dialog.ActionClickListener
import com.alsabex.selfcare.dreamplan.ClickActionListener
import com.alsabex.selfcare.ui.contacts.ContactBroadcastFragment
import com.kddi.kdla.jp.R
import com.bumptech.glide.load.engine.DiskCacheStrategy as CacheStrategy
import com.bumptech.glide.request.RequestOptions as ImageRequestOptions
import app.dialog2.SafeDialogFragment

class ReferralBroadcastDialogFragment(
        private val broadcastResult: String,
        internal val rewardText: String?,
        private val fallbackDialog: AlertDialog,
        listener: ContactBroadcastFragment
) : SafeDialogFragment() {

    companion object {
        /**
         * Passed to setStyle below as the style type, together with the full-screen theme.
         */
        const val STYLE_NORMAL = 0
    }

    /**
     * The constructor receives a ContactBroadcastFragment but stores it as a
     * ReferralBroadcastListener, so that fragment implements the interface. Only
     * onBroadcastDismissed is called on it.
     */
    private val listener: ReferralBroadcastListener = listener
    private var host: FragmentFactory? = null
    private lateinit var imageView: ImageView

    private lateinit var shareOnIG: TextView
    private var usersTxt: TextView? = null
    private var animationView: LottieAnimationView? = null

    interface ReferralBroadcastListener {
        fun onBroadcastDismissed()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is FragmentFactory) {
            host = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyleNoStatusBar)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the dialog fragment attaches the returned view itself.
        val view = inflater.inflate(R.layout.dialog_referral_broadcast_layout, container, false)
        imageView = view.findViewById(R.id.dialog_error_dashboard_image)
        val closeBtn = view.findViewById<ImageView>(R.id.close_button)
        shareOnIG = view.findViewById(R.id.share_on_ig)
        usersTxt = view.findViewById(R.id.reward_text)
        animationView = view.findViewById(R.id.lottie_start_won)
        view.findViewById<LottieAnimationView>(R.id.lottie_start_text)
        // The placeholder keeps the image area filled until onStart loads the image for the
        // result. DiskCacheStrategy.ALL caches both the source and the transformed image.
        ImageLoader.with(this)
            .load(R.drawable.ic_event_placeholder)
            .apply(ImageRequestOptions().diskCacheStrategy(CacheStrategy.ALL))
            .into(imageView)


        closeBtn.setOnClickListener(ClickActionListener(15, this))


        return view
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // This runs after the superclass handling for any dismissal, including the one posted by
        // addBackPress, so the listener hears every close.
        listener.onBroadcastDismissed()
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        // The share button is hidden on every start, and only the REWARD_RECEIVED branch shows it
        // again. The when below runs again on each onStart, for example after returning from the
        // background.
        shareOnIG.visibility = View.INVISIBLE
        if (dialog != null) {
            dialog.setCancelable(true)
            dialog.getWindow()?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        // Matching is exact and case-sensitive, so "reward_received" falls to the else branch.
        when (broadcastResult) {
            "REWARD_NOT_APPLICABLE" -> {
                ImageLoader.with(this)
                    .load(R.drawable.referral_won_again_bg)
                    .apply(ImageRequestOptions().diskCacheStrategy(CacheStrategy.ALL))
                    .into((imageView))
            }
            "REWARD_RECEIVED" -> {
                usersTxt?.apply {
                    // A null rewardText shows empty text rather than failing.
                    text = rewardText ?: ""
                    visibility = View.VISIBLE
                    // Alpha animates to 1 starting 500 ms after this call and finishes at 1000 ms.
                    animate().setStartDelay(500).setDuration(500).alpha(1f).start()
                }

                ImageLoader.with(this)
                    .load(R.drawable.referral_won_bg)
                    .apply(ImageRequestOptions().diskCacheStrategy(CacheStrategy.ALL))
                    .into((imageView))

                //show animation
                animationView?.apply {
                    visibility = View.VISIBLE
                    setAnimation(R.raw.you_won)
                    // The animation loops indefinitely once started.
                    repeatCount = LottieDrawable.INFINITE
                    playAnimation()
                }
                shareOnIG.visibility = View.VISIBLE
                shareOnIG.setOnClickListener(ActionClickListener(9, this))
            }
            "REWARD_ALREADY_RECEIVED" -> {
                ImageLoader.with(this)
                    .load(R.drawable.referral_won_already_bg)
                    .apply(ImageRequestOptions().diskCacheStrategy(CacheStrategy.ALL))
                    .into((imageView))
            }
            else -> {
                // If the fallback is still showing, for example from an earlier onStart, it is
                // cancelled first, which fires any cancel listener it has, and is then shown
                // again.
                if (fallbackDialog.isShowing) {
                    fallbackDialog.cancel()
                }
                fallbackDialog.show()
                addBackPress()
            }
        }
    }

    /**
     * Leaves this result as the back key would: the dialog closes, and its listener hears it. Posted,
     * as onStart runs inside the fragment manager's transaction, where the listener's back press throws.
     */
    private fun addBackPress() = view?.post { dismissAllowingStateLoss() }
}
