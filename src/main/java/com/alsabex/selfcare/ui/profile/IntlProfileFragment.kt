/*
 * Shows the user profile screen by feeding ProfileViewModel output into a ProfileScreen renderer,
 * which switches between a list strategy and a grid strategy depending on the view state received.
 * onAttach takes optional navigation and action callbacks from the host. onCreateView creates the
 * binding. onViewCreated subscribes to the model's Rx streams and LiveData, wires the error layout
 * and the renderer, then starts the first fetch. Rx subscriptions are collected in one
 * CompositeDisposable that is cleared with the view. Image picks, web view results and activity
 * results all lead back into the view model, either to update the profile image or to refetch
 * data.
 */
package com.alsabex.selfcare.ui.profile

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.dispatch2.ActionListener
import app.ui.action.ProfileActionHandler
import app.analytics.profile.ProfileTracker
import com.alsabex.selfcare.ui.fragment.ImageCaptureFragment
import com.alsabex.selfcare.ui.profile.viewmodel.ProfileViewModel
import com.alsabex.selfcare.util.DialogHelper
import com.alsabex.selfcare.util.FileUtils
import com.alsabex.selfcare.util.webview.WebViewActivity
import com.alsabex.selfcare.util.webview.WebViewFragment
import com.kddi.kdla.jp.R
import app.ui.binding.ProfileListBinding
import app.util.AppUtils
import util.NclGamesDataSource
import app.ui.FragmentFactory
import com.alsabex.selfcare.discover.movies.MoviesLiveDataObserver
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.user.UserPreferences
import profile.ui.ProfileGridStrategy
import profile.ui.ProfileListStrategy
import profile.ui.ProfileScreen
import profile.ui.RefreshListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class IntlProfileFragment : ImageCaptureFragment() {

    companion object {

        const val ZERO = 0
        private const val TAG = "IntlProfileFragment"
    }

    /**
     * Koin resolves both delegates lazily on first access, so the view model and tracker are ready
     * before any lifecycle callback below reads them.
     */
    val viewModel: ProfileViewModel by viewModel()
    val tracker: ProfileTracker by inject()
    /**
     * Holds the Rx subscriptions made in onViewCreated; onDestroyView calls clear(), which leaves
     * the container reusable when the view is created again.
     */
    private val disposables = CompositeDisposable()
    private val userPreferences: UserPreferences by inject()
    var listener: FragmentFactory? = null
    private var actionListener: ActionListener? = null
    private val helper = NclGamesDataSource

    /**
     * These lateinit fields are assigned only in onCreateView and onViewCreated, so any code
     * reading them must run after those methods.
     */
    private lateinit var binding: ProfileListBinding
    private lateinit var renderer: ProfileScreen
    private lateinit var legacy: ProfileListStrategy
    private lateinit var quilt: ProfileGridStrategy

    private lateinit var errorTextView: TextView;
    private lateinit var errorBodyTextView: TextView;

    object Factory {
        @JvmStatic
        fun newInstance(bundle: Bundle?): IntlProfileFragment {
            return IntlProfileFragment().apply {
                arguments = bundle
            }
        }
    }

    override fun getInitialMessage(): String = TAG

    override fun onImageReceived(imageUri: Uri?) {
        // A null Uri deletes the stored profile image; a non-null one is copied and compressed
        // into a fixed file name first.
        if (imageUri == null) {
            viewModel.deleteProfileImage()
        } else {
            val imageFile = FileUtils.copyAndCompressFile(
                requireContext(), "my_profile_image.jpg",
                imageUri, ZERO
            )

            // When the copy returns null, nothing is updated and no error is shown.
            imageFile?.let {
                viewModel.updateProfileImage(it)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            1201 -> {
                if (resultCode == 1202) {
                    // If data is null, null is passed to set() rather than false.
                    viewModel.autoDebitEnabled.set(data?.getBooleanExtra("subscribe_action", false))
                } else if (resultCode == 1203) {
                    DialogHelper.buildDialog(
                        requireActivity(),
                        getString(R.string.dialog_error_title),
                        getString(R.string.dialog_error_message_unknown)
                    ).show()
                }
            }
            // 2000 is the request code that onViewCreated gives the WebViewFragment as its target,
            // so a RESULT_OK from that page triggers a refetch.
            2000 -> {
                if (resultCode == RESULT_OK) {
                    viewModel.fetchData()
                }
            }
            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast yields null when the host does not implement the interface, and every
        // later ?. call through it then does nothing.
        listener = context as? FragmentFactory
        actionListener = context as? ActionListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ProfileListBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Ends the Rx subscriptions with the view. The LiveData observers stop on their own
        // because they use viewLifecycleOwner.
        disposables.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        /**
         * Actions
         */
        val disposable = viewModel.observeActions().subscribe {
            // Actions that carry web_view data open inside a WebViewFragment. Every other action,
            // including one where no intent can be built, goes to the host's ActionListener.
            if (it.data?.web_view != null) {
                val intent = WebViewActivity.create(requireContext(), it)
                if (intent != null) {
                    // This intent is never started as an activity; it only carries arguments into
                    // WebViewFragment.create.
                    intent.putExtra("enablePullToReferesh", false).putExtra("x-title", "")

                    val webViewFragment = WebViewFragment.create(intent)
                    // The target is whichever fragment the parent manager holds under TAG, so the
                    // 2000 result comes back here only if this fragment was added with that tag.
                    webViewFragment.setTargetFragment(parentFragmentManager.findFragmentByTag(TAG), 2000)
                    // The four animations are enter, exit, pop enter (0 means none) and pop exit.
                    parentFragmentManager.beginTransaction().setCustomAnimations(
                        R.anim.gla_slide_in_right_to_left_delay_150,
                        R.anim.gla_slide_out_right_to_left_delay_150,
                        0,
                        R.anim.gla_slide_out_right_to_left_delay_150
                    ).add(R.id.help_root_container, webViewFragment, "WebViewFragment")
                        .addToBackStack("WebViewFragment").commit()
                } else {
                    actionListener?.onActionResult(it, null)
                }
            } else {
                actionListener?.onActionResult(it, null)
            }
        }
        AppUtils.addIfNotNull(disposables, disposable)

        // AndroidSchedulers.mainThread() posts each emission to the main looper, so delivery
        // happens after this method has assigned renderer, legacy, quilt and the error views
        // below.
        AppUtils.addIfNotNull(disposables, viewModel.viewStates
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                when (it) {
                    is ProfileViewModel.ViewState.Loading -> {
                        // show loading indicator
                        binding.progressBar.visibility = View.VISIBLE
                    }
                    is ProfileViewModel.ViewState.ItemsLoaded -> {
                        // hide loading indicator
                        binding.progressBar.visibility = View.GONE
                        // render data
                        if (renderer.strategy !== legacy) {
                            renderer.strategy = legacy
                        }
                        renderer.render(it)
                    }
                    is ProfileViewModel.ViewState.QuiltLoaded -> {
                        // hide loading indicator
                        binding.progressBar.visibility = View.GONE
                        // render data
                        if (renderer.strategy !== quilt) {
                            renderer.strategy = quilt
                        }
                        renderer.render(it)
                    }
                    is ProfileViewModel.ViewState.TooManyRequests -> {
                        binding.progressBar.visibility = View.GONE
                        // Both views get the same text, but onViewCreated hides the header view,
                        // so only the body line is visible.
                        errorTextView.text = getString(R.string.error_message_api_limit_exceeded)
                        errorBodyTextView.text = getString(R.string.error_message_api_limit_exceeded)
                        errorBodyTextView.setTextColor(resources.getColor(R.color.black))
                        binding.errorLayout.root.visibility = View.VISIBLE
                    }
                    is ProfileViewModel.ViewState.BasicAuthRequired -> {
                        // The tap is tracked before the web view activity opens with the state's
                        // url and auth parameter.
                        tracker.trackChangeNumberClicked()
                        startActivity(
                            Intent(context, WebViewActivity::class.java)
                                .putExtra("x-url", it.url)
                                .putExtra("x-basic-auth", it.authParam)
                        )
                    }
                }
            })

        viewModel.showError.observe(viewLifecycleOwner) {
            // Null values are ignored, and any non-null value shows the same generic error dialog.
            it?.let {
                DialogHelper.buildDialog(
                    requireActivity(),
                    getString(R.string.dialog_error_title),
                    getString(R.string.dialog_error_message_unknown)
                ).show()
            }
        }

        viewModel.navigationEvent.observe(viewLifecycleOwner) {
            // navigationBundle is read when the event fires, not when the observer is registered.
            listener?.openScreen(it, true, viewModel.navigationBundle)
        }
        viewModel.directoryListingEvent.observe(viewLifecycleOwner, MoviesLiveDataObserver(7, this))

        viewModel.count.observe(viewLifecycleOwner, Observer {
            // Each change of count triggers read(), but only while canEdit() holds and the
            // fragment is attached to a context.
            if (viewModel.canEdit()) {
                context?.let { viewModel.read() }
            }
        })

        /**
         * Events
         */
        viewModel.isLoading.observe(viewLifecycleOwner, Observer {
            // A null value maps to false, so the refresh spinner stops.
            binding.swipeLayout.isRefreshing = it == true
        })

        NclGamesDataSource.createActionProcessor(this).observe(
            ProfileActionHandler(
                {
                    val bundle = Bundle()
                    bundle.putBoolean("kick", true)
                    listener?.openScreen(3001, false, bundle)
                },
                { showImageSourceDialog(true) },
                viewModel::updateSettingsOptions,
                viewModel::fetchData,
                viewModel::toggleAutoDebitOption
            ),
            this)

        val errorViewRoot = binding.errorLayout
        // The error header starts hidden and the body starts visible. The TooManyRequests branch
        // relies on this.
        errorTextView = errorViewRoot.root.findViewById(R.id.error_text_view)
        errorTextView.visibility = View.GONE
        errorBodyTextView = errorViewRoot.root.findViewById(R.id.error_text_view_body)
        errorBodyTextView.visibility = View.VISIBLE

        errorViewRoot.root.findViewById<TextView>(R.id.fragment_base_layout_refresh)
            .setOnClickListener {
                // Retrying calls fetchData again, which emits new view states through the
                // subscription above.
                viewModel.fetchData()
            }

        // Both strategies must exist before any ItemsLoaded or QuiltLoaded state arrives, because
        // the renderer compares against these exact instances.
        legacy = ProfileListStrategy(requireContext(), viewModel)
        quilt = ProfileGridStrategy(viewModel)

        renderer = ProfileScreen()
        renderer.rvData = binding.profileList
        renderer.srlRefresh = binding.swipeLayout
        renderer.toolbarTitle = binding.toolbar.primaryText.apply {
            text = binding.root.context.getString(R.string.screen_user_profile)
        }

        // The list needs a layout manager before the renderer puts data into it.
        renderer.rvData.layoutManager = LinearLayoutManager(binding.root.context)
        // Pull-to-refresh is handled through the renderer rather than by calling the view model
        // directly.
        renderer.srlRefresh.setOnRefreshListener(RefreshListener(renderer))
        // The first load happens only after the subscriptions and renderer are in place, so its
        // states have a consumer ready.
        viewModel.fetchData()

        // Track screen view analytics
        tracker.trackProfileViewed()
    }

    /**
     * Returns the same tag as getInitialMessage, which the web view target lookup also uses.
     */
    override fun getScreenTag(): String? {
        return TAG
    }
}
