/*
 * Leaderboard screen: it inflates a data-binding layout, hands it to MVVMBaseFragment.createView
 * and obtains its view model through Koin. onViewCreated sets two view model flags, wires the
 * header click and loads the user's avatar. It then observes leaderboardData and, last, calls
 * refresh. binding and pagerAdapter are exposed so collaborators such as
 * LeaderboardPageChangeListener can reach them. binding is only valid after onCreateView has run.
 */
package com.alsabex.selfcare.v2.referral.view.leaderboard

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.dispatch2.ActionListener
import app.user.UserPreferences
import databinding.FragmentLeaderboardBinding
import com.alsabex.selfcare.core.di.ImageLoader
import com.alsabex.selfcare.dashboard.telco.view.dialog.ViewClickListener
import com.alsabex.selfcare.discover.search.FragmentStateObserver
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragment
import com.alsabex.selfcare.v2.main.toolbar.ToolbarController
import com.kddi.kdla.jp.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.alsabex.selfcare.util.MiscUtils
import java.io.File

class LeaderboardFragment: MVVMBaseFragment() {

    companion object {
        const val INITIAL_FLAG = 0
    }

    private val leaderboardViewModel: LeaderboardViewModel by viewModel()
    lateinit var binding: FragmentLeaderboardBinding
    internal var listener: ActionListener? = null
    internal lateinit var pagerAdapter: LeaderboardPagerAdapter


    override fun getScreenTag(): String {
        return "LeaderboardFragment"
    }

    override fun getInitialMessage(): String {
        return ""
    }

    override fun getViewModel(): LeaderboardViewModel {
        return leaderboardViewModel
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A safe cast, so a host that isn't an ActionListener leaves listener null.
        listener = context as? ActionListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_leaderboard, container, false)
        return createView(inflater, binding.root, container, getViewModel())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lets LiveData expressions in the layout update with this fragment's lifecycle.
        binding.setLifecycleOwner(this)
        // Both flags are set before refresh is called at the end of this method.
        getViewModel().isFirstVisit.value = false
        getViewModel().isInitialLoading.value = true
        val listener = ViewClickListener(17, this)
        binding.contentHeader.setOnClickListener(listener)

        // avatar
        val localAvatarPath = UserPreferences(requireContext()).getAvatarLocalPath()
        val imgFile = File(localAvatarPath)

        val avatar = ImageLoader.with(requireContext()).load(Uri.fromFile(imgFile))
        // If the avatar view already holds a drawable, its bitmap becomes the placeholder, so the
        // current picture stays while the file loads. That drawable must be a BitmapDrawable or
        // the cast throws.
        val avatarRequest = if (binding.avatar.drawable != null) {
            val avatarImg = binding.avatar.drawable as BitmapDrawable
            val backgroundImg = BitmapDrawable(context?.resources, Bitmap.createBitmap(avatarImg.bitmap))
            avatar.placeholder(backgroundImg)
        } else {
            avatar.placeholder(R.drawable.ic_profile_avatar_default1)
        }
        // If the local file can't be loaded, the drawable chosen from avatarExternalId is shown
        // instead. circleCrop applies to the loaded image.
        avatarRequest.error(MiscUtils.getAvatarResId(UserPreferences(requireContext()).avatarExternalId))
            .circleCrop()
            .into(binding.avatar)

        // Observing with viewLifecycleOwner removes the observer when the view is destroyed.
        getViewModel().leaderboardData.observe(viewLifecycleOwner, FragmentStateObserver(7, this))

        // Called after the observer is attached.
        getViewModel().refresh(false)
    }


    public override fun getToolbarTitle(): String {
        return getString(R.string.user_leaderboard_scorecard_title)
    }

    /**
     * Factory for leaderboard fragment
     */
    object LeaderboardFragmentFactory {
        /**
         * Arguments pass through unchanged, and null is allowed.
         */
        fun newInstance(arguments: Bundle?): LeaderboardFragment {
            val fragment = LeaderboardFragment()
            fragment.arguments = arguments

            return fragment
        }
    }


}
