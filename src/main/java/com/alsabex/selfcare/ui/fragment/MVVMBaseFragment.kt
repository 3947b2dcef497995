/*
 * Base class for fragments backed by a BaseViewModel. createView wraps a subclass's content view
 * in a shared layout and binds the view model's LiveData to its toolbar, progress, banner, error
 * page and swipe-refresh views. Errors go from the view model's errorSubject, subscribed in
 * onViewCreated, into its serviceException LiveData. When showDialogOnError is set, they also open
 * a single non-cancelable dialog, whose OK result comes back through onActivityResult. onAttach
 * caches the host's interfaces and links the visibility hint to a parent MVVMBaseFragment.
 */
package com.alsabex.selfcare.ui.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.j_2
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.alsabex.api.retrofit.exception.ServiceExceptions
import com.alsabex.selfcare.core.di.ImageLoader
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.ui.widget.SwipeToRefresh
import com.kddi.kdla.jp.R
import app.ui.binding.FragmentBaseMvvmBinding
import dialog.SphereDialogFragment
import app.dispatch2.ActionListener
import extensions.setViewVisibility
import app.ui.FragmentFactory
import io.reactivex.disposables.Disposable

/**
 * Subclasses supply the view model through getViewModel, which is called again on each refresh
 * click, error and dialog result rather than being cached here.
 */
abstract class MVVMBaseFragment : BaseFragment() {

    abstract fun getViewModel(): BaseViewModel<*>
    /**
     * Both are set in onAttach by a safe cast of the host context, so each is null when the host
     * doesn't implement that interface.
     */
    private var callbacks: FragmentFactory? = null
    private var hostCallback: ActionListener? = null
    /** The host's screen factory and action listener, as the shared observers read them. */
    val navigationController: FragmentFactory? get() = callbacks
    open val actionListener: ActionListener? get() = hostCallback

    /**
     * Held from onViewCreated to onDestroy, so it outlives the view and is replaced, not added to,
     * when the view is recreated.
     */
    private var errorSubscription: Disposable? = null

    /**
     * Non-null while an error dialog is showing; showExceptionDialog returns early then, so at
     * most one dialog is open until onActivityResult clears it.
     */
    private var exceptionDialog: SphereDialogFragment? = null

    /**
     * When true, each error from errorSubject also opens the exception dialog, not only the error
     * page.
     */
    protected var showDialogOnError: Boolean = false

    // Forwards this fragment's visibility hint to child MVVM fragments.
    private val userVisible = MutableLiveData<Boolean>()

    /**
     * The observers use viewLifecycleOwner, which throws when the fragment has no view lifecycle,
     * so call this from onCreateView; they are removed along with the view.
     */
    fun createView(
            fragmentLayoutInflater: LayoutInflater,
            contentView: View?,
            fragmentParentContainer: ViewGroup?,
            viewModel: BaseViewModel<*>
    ): View {
        val binding = FragmentBaseMvvmBinding.inflate(fragmentLayoutInflater, fragmentParentContainer, false)

        // The subclass's own layout goes inside the shared content container.
        binding.root.findViewById<FrameLayout>(R.id.content_container).addView(contentView)

        viewModel.isInitialLoading.observe(viewLifecycleOwner, Observer { visible ->
            j_2.setVisible(binding.toolbar.toolbar, visible)
        })

        viewModel.hasLoaded.observe(viewLifecycleOwner, Observer { visible ->
            binding.contentContainer.setViewVisibility(visible)
        })

        viewModel.showBanner.observe(viewLifecycleOwner, Observer { visible ->
            binding.rlOffline.setViewVisibility(visible)
        })

        viewModel.bannerTextRes.observe(viewLifecycleOwner, Observer { textRes ->
            binding.bannerText.setText(textRes)
        })

        viewModel.isLoading.observe(viewLifecycleOwner, Observer { loading ->
            binding.progressLayout.setViewVisibility(loading)
        })
        // Pull-to-refresh is enabled only while isFirstVisit is true.
        viewModel.isFirstVisit.observe(viewLifecycleOwner, Observer { firstVisit ->
            binding.refreshLayout.isEnabled = firstVisit
        })

        viewModel.isRefreshing.observe(viewLifecycleOwner, Observer {
            binding.refreshLayout.isRefreshing = it
        })

        val errorBinding = binding.errorBinding
        viewModel.serviceException.observe(viewLifecycleOwner, Observer { exception ->
            errorBinding.titleText.text = exception.title
            errorBinding.subtitleText.text = exception.message
            errorBinding.footerText.text = exception.description
            // If the image can't be loaded, ic_loading_error_page_image is shown instead.
            ImageLoader.with(requireActivity())
                    .load(exception.imageUrl)
                    .error(R.drawable.ic_loading_error_page_image)
                    .into(errorBinding.iconImage)
        })

        viewModel.isEmpty.observe(viewLifecycleOwner, Observer { visible ->
            errorBinding.errorLayout.setViewVisibility(visible)
        })

        binding.root.findViewById<View>(R.id.fragment_base_layout_refresh_container)
                .setOnClickListener {
                    this@MVVMBaseFragment.getViewModel().refresh()
                }
        binding.root.findViewById<SwipeToRefresh>(R.id.refresh_layout)
                .setOnRefreshListener(MvvmRefreshListener(this))
        return binding.root
    }

    fun showExceptionDialog(buttonText: String?, t: Throwable) {
        // Returns without showing anything when the fragment has no context or fragment manager.
        val context = context ?: return
        val serviceException = ServiceExceptions.toServiceException(context, t)
        if (exceptionDialog != null) {
            return
        }
        val fragmentManager = fragmentManager ?: return
        val paramBuilder = SphereDialogFragment.DialogBuilder.DialogParams()
        // Title falls back to R.string.error. The message prefers description, then message, then
        // the raw throwable's message, so a service exception with only a message shows that
        // message.
        paramBuilder.title = serviceException.title ?: context.getString(R.string.error)
        paramBuilder.message = when {
            serviceException.description != null -> serviceException.description
            serviceException.message != null -> serviceException.message
            else -> t.message
        }
        paramBuilder.positiveButton = buttonText ?: context.getString(R.string.ok)

        val dialogFragment = SphereDialogFragment()
        val args = Bundle()
        args.putString("x_title", paramBuilder.title)
        args.putString(
                "x_pos_btn",
                paramBuilder.positiveButton
        )
        args.putString(
                "x_neg_btn",
                paramBuilder.negativeButton
        )
        args.putString("x-msg", paramBuilder.message)
        // Extras are put last, so any key they share with the entries above overwrites it.
        args.putAll(paramBuilder.extras)
        dialogFragment.arguments = args
        exceptionDialog = dialogFragment

        // The dialog reports back to this fragment under REQUEST_CODE_ERROR_MESSAGE; with cancel
        // disabled, back presses and outside taps don't dismiss it.
        dialogFragment.setTargetFragment(this, REQUEST_CODE_ERROR_MESSAGE)
        dialogFragment.isCancelable = false
        dialogFragment.show(fragmentManager, "SphereDialogFragment")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only an OK from the error dialog is handled here: the dialog is dismissed, the guard is
        // cleared so later errors can show a dialog again, and the offline banner is hidden.
        if (requestCode == REQUEST_CODE_ERROR_MESSAGE && resultCode == Activity.RESULT_OK) {
            exceptionDialog?.dismiss()
            exceptionDialog = null
            getViewModel().showBanner.value = false
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val parent = parentFragment
        if (parent is MVVMBaseFragment) {
            // Observed with this fragment as owner, so the child's hint follows the parent's until
            // the child is destroyed.
            parent.userVisible.observe(this, Observer<Boolean> { visible ->
                setUserVisibleHint(visible)
            })
        }
        callbacks = context as? FragmentFactory
        hostCallback = context as? ActionListener
    }

    override fun onDestroy() {
        super.onDestroy()
        errorSubscription?.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Disposes any previous subscription so a recreated view doesn't leave two subscribers
        // each handling every error.
        errorSubscription?.dispose()
        errorSubscription = getViewModel().errorSubject
                .subscribe { throwable ->
                    context?.let {
                        val serviceException = ServiceExceptions.toServiceException(it, throwable)

                        // postValue allows this to run off the main thread.
                        getViewModel().serviceException.postValue(serviceException)
                        if (showDialogOnError) {
                            showExceptionDialog(null, serviceException)
                        }
                    }
                }
        super.onViewCreated(view, savedInstanceState)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Publishing the hint lets child MVVM fragments that observe it from onAttach follow this
        // fragment's visibility.
        userVisible.value = isVisibleToUser
    }

    companion object {
        const val DEFAULT_FLAGS = View.VISIBLE
        private const val REQUEST_CODE_ERROR_MESSAGE = 57005
    }
}
