/*
 * Onboarding screen that presents one of two choices, picked by the IS_TELCOPLANS_CHOICE argument.
 * onViewCreated looks up the views, reads the argument, then fills in the title, image and
 * description. The telco choice uses bundled resources and shows the more-detail link. The other
 * choice loads its image through Glide from a remote-config URL and hides the link. Both paths
 * wire the same click handlers and track one view-loaded event whose ID depends on the choice.
 */
package com.alsabex.selfcare.noncircles.ui.fragment

import analytics.AnalyticsTracker
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.alsabex.fbrc.DiscoverRC
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.quilt.adapter.cadapters.ScreenClickListener
import com.alsabex.selfcare.core.di.GlideRequestManager
import com.alsabex.selfcare.discover.dailypack.ViewClickDispatcher
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.kddi.kdla.jp.R

class NCLOnboardingUserChoiceFragment : BaseFragment() {

    private lateinit var textViewTitle: TextView
    private lateinit var imageViewChoiceImage: ImageView
    private lateinit var textViewDescription: TextView
    private lateinit var textViewMoreDetail: TextView
    private lateinit var buttonContinue: Button

    /**
     * The initial true never survives onViewCreated, which overwrites it from the arguments.
     */
    var isTelcoPlansChoice = true
    /**
     * Lazy, so the remote-config helper is only created the first time the non-telco branch reads
     * the image URL.
     */
    private val discoverRemoteConfig = lazy { FirebaseHelper.create(DiscoverRC::class.java) }

    override fun getInitialMessage() = "Non Orbit - Onboarding User choice"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_onboarding_user_choice, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        textViewTitle = view.findViewById(R.id.tvTitle)
        imageViewChoiceImage = view.findViewById(R.id.ivChoiceImage)
        textViewDescription = view.findViewById(R.id.tvDescription)
        textViewMoreDetail = view.findViewById(R.id.tvMoreDetail)
        buttonContinue = view.findViewById(R.id.btnContinue)


        // A missing arguments bundle and a missing key both yield false, so the screen falls back
        // to the non-telco choice.
        isTelcoPlansChoice =
            arguments?.getBoolean("IS_TELCOPLANS_CHOICE") ?: false


        if(isTelcoPlansChoice){
            textViewTitle.text = resources.getString(R.string.onboarding_user_choice1_screen_title)
            imageViewChoiceImage.setImageResource(R.drawable.ic_onboarding_telco_sim)
            textViewDescription.text = resources.getString(R.string.onboarding_user_choice1_screen_desc)
            textViewMoreDetail.visibility = View.VISIBLE
        }
        else{
            textViewTitle.text = resources.getString(R.string.onboarding_user_choice2_screen_title)

            val requestOptions =
                RequestOptions().placeholder(R.drawable.ic_event_placeholder)
            (Glide.with(this.imageViewChoiceImage) as GlideRequestManager)
                .setDefaultRequestOptions(requestOptions)
                .load(Uri.parse(discoverRemoteConfig.value.onBoardingMovieImageUrlOne))
                .into(imageViewChoiceImage)

            textViewDescription.text = resources.getString(R.string.onboarding_user_choice2_screen_desc)
            textViewMoreDetail.visibility = View.GONE

        }

        // Set in both branches, including when the link is hidden.
        textViewMoreDetail.setOnClickListener(ScreenClickListener(3, this))

        buttonContinue.setOnClickListener(ViewClickDispatcher(3, this))

        // Tracked on each onViewCreated, so it fires again whenever the view is recreated.
        AnalyticsTracker.track(if(isTelcoPlansChoice) "7a97f59e-e5e6-476a-a936-e7b6cbca37b0" else "345a296c-a9ff-4119-9618-ae4be784f126", ViewIdentifierType.uuid, null, UserAction.viewLoaded, null)

    }

    override fun getScreenTag() = "NCLOnboardingUserChoiceFragment"
}
