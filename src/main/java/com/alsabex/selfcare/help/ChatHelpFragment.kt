/*
 * Shows the chat help screen. It inflates a spinner-list layout and registers the injected
 * ChatHelpViewModel as a lifecycle observer so that the model's ON_CREATE work runs. It then binds
 * the model's five LiveData to observers that are each given this fragment. The host activity is
 * kept from onAttach in its optional FragmentFactory and ActionListener roles. mContainer requires
 * the host to be a FragmentContainer. An analytics view-load event is sent each time the view is
 * created.
 */
package com.alsabex.selfcare.help

import app.ui.FragmentContainer
import analytics.AnalyticsTracker
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alsabex.api.ezkrypt.DigestAlgorithm
import com.alsabex.api.ezkrypt.EzKryptHasher
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.dashboard.telco.view.cards.FragmentLiveDataObserver
import com.alsabex.selfcare.dashboard.telco.view.cards.FragmentStateObserver
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.kddi.kdla.jp.R
import app.ui.binding.SpinnerListBinding
import device.DeviceIdentifier
import app.dispatch2.ActionListener
import org.koin.android.ext.android.inject
import app.ui.FragmentFactory
import app.user.SecurePreferences
import app.user.UserPreferences

class ChatHelpFragment : BaseFragment() {

    val viewModel: ChatHelpViewModel by inject()
    val userService: UserPreferences by inject()
    private val sessionStore: SecurePreferences by inject()
    lateinit var binding: SpinnerListBinding
    private var chatListener: FragmentFactory? = null
    private var navigationListener: ActionListener? = null

    /** The host, through which the chat's dialogs and observers open screens. */
    val mContainer: FragmentContainer get() = requireActivity() as FragmentContainer

    /** The user's stored names (the resume-chat dialog greets the first name). */
    val preferences: SecurePreferences get() = sessionStore

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    override fun getScreenTag(): String {
        return ChatHelpFragment::class.java.simpleName
    }

    override fun getInitialMessage(): String {
        return "Chat Help"
    }

    override fun getToolbarTitle(): String {
        return getString(R.string.support_chat_title)
    }

    /**
     * Each host role is optional. If the host does not implement one, the matching field stays
     * null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is FragmentFactory) {
            chatListener = context
        }

        if (context is ActionListener) {
            navigationListener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // binding is lateinit and is set only here, so nothing may read it before onCreateView
        // runs.
        binding = SpinnerListBinding.inflate(inflater, container, false)
        // The digest of the device id is computed but its result is not kept
        val number = DeviceIdentifier.getDeviceUuid(
            requireContext()
        ).toByteArray(charset = Charsets.UTF_8)
        EzKryptHasher.digest(number, DigestAlgorithm.SHA256);
        // The fragment's lifecycle is already created at this point, so the view model gets
        // ON_CREATE at once. Adding the same observer again when the view is recreated is ignored,
        // so that handler does not run a second time.
        lifecycle.addObserver(viewModel)
        AnalyticsTracker.track("5763069c-09ed-418b-8b2d-e0b38cb772d0", ViewIdentifierType.uuid, null, UserAction.viewLoaded, null);
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observers are bound to viewLifecycleOwner, so they detach when the view is destroyed
        // and are added again for each new view. This avoids duplicate deliveries.
        viewModel.departments.observe(viewLifecycleOwner, FragmentLiveDataObserver(this, 1))

        viewModel.loadingVisibility.observe(viewLifecycleOwner, FragmentStateObserver(this, 1))

        viewModel.errorMessage.observe(viewLifecycleOwner, FragmentEventObserver(this, 0))

        viewModel.articles.observe(viewLifecycleOwner, com.alsabex.selfcare.discover.movies.FragmentChangeObserver(this, 2))

        viewModel.resumeVisibility.observe(viewLifecycleOwner, com.alsabex.selfcare.discover.search.FragmentStateObserver(2, this))
    }
}
