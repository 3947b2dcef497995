/*
 * Shows the start dialog for one survey and closes itself when the "survey_id" argument is missing
 * or blank. It shares its NpsViewModel with the host activity and listens to two of its subjects.
 * A true value on startPopUpSubject sends event 30001 to the host launcher, with the survey id
 * under "survey_tag", and then closes the dialog. A value on startSurveyStateSubject closes the
 * dialog, and when the value is CANCELLED it posts LEAVE first. The subscriptions are held in a
 * CompositeDisposable that is disposed in onDestroy.
 */
package com.alsabex.selfcare.v2.nps.view.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.alsabex.selfcare.discover.movies.FragmentLiveDataObserver3
import com.alsabex.selfcare.util.ViewUtils
import com.alsabex.selfcare.v2.nps.network.SurveyState
import com.alsabex.selfcare.v2.nps.viewmodel.NpsViewModel
import databinding.NpsDialogBinding
import com.alsabex.selfcare.v2.nps.view.component.CardType
import rxutil.addIfNotNull
import io.reactivex.disposables.CompositeDisposable
import logging.AppLogger
import navigation.FragmentLauncher
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import crash.CrashReporter
import app.dialog2.SafeDialogFragment

class NpsStartDialog : SafeDialogFragment() {

    /**
     * Assigned in onCreateView, so reading it any earlier throws because it is lateinit.
     */
    internal lateinit var binding: NpsDialogBinding

    /**
     * Null when the host context does not implement FragmentLauncher. In that case the start event
     * is skipped, but the dialog still closes.
     */
    private var listener: FragmentLauncher? = null
    private var surveyId: String? = null

    /**
     * Scoped to the activity by Koin, so this dialog and the other survey screens share one view
     * model and its subjects.
     */
    val viewModel: NpsViewModel by sharedViewModel()

    private val disposables = CompositeDisposable()

    /**
     * Values received on startSurveyStateSubject; each one ends the dialog.
     */
    enum class StartSurveyState {
        FAILED,
        CANCELLED,
    }

    /** "Not now" on the start pop-up (an unsupported survey version): it counts as cancelling. */
    fun gotoNotNow() = viewModel.onPopUpDismissed(CardType.POP_UP_START)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast leaves the listener null instead of throwing when the host is not a
        // launcher.
        listener = context as? FragmentLauncher
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = NpsDialogBinding.inflate(inflater, container, false)
        // Lets LiveData expressions in the binding layout update with this fragment's lifecycle.
        binding.lifecycleOwner = this
        // The dialog ignores back presses and outside taps, so it closes only through
        // dismissAllowingStateLoss.
        isCancelable = false
        return binding.root
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                val context = window.context
                if (context != null) {
                    // The width is 80% of the screen, truncated, so a 1080 px screen gives 864 px;
                    // the height follows the content.
                    window.setLayout((ViewUtils.getScreenWidth(context) * 0.8).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
                    // Clears the default window background so only the layout's own drawing shows
                    // around the content.
                    window.setBackgroundDrawableResource(android.R.color.transparent)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null or blank id returns before anything is observed, so no subscriptions are made.
        val survey = arguments?.getString("survey_id", null)
        if (survey.isNullOrBlank()) {
            dismissAllowingStateLoss()
            return
        }

        surveyId = survey
        // Tied to the view lifecycle, so this observer is removed when the view is destroyed.
        viewModel.surveyLiveData.observe(viewLifecycleOwner, FragmentLiveDataObserver3(this, 6))

        // These subscriptions stay active until onDestroy, not onDestroyView.
        disposables.addIfNotNull(viewModel.startPopUpSubject.subscribe {
            when (it) {
                true -> {
                    try {
                        val bundle = Bundle().apply {
                            putString("survey_tag", surveyId)
                        }
                        // The event is sent before the dialog closes. If onEvent throws, the
                        // dismiss is skipped and the dialog stays open.
                        listener?.onEvent(30001, true, bundle)
                        dismissAllowingStateLoss()
                    } catch (e: Exception) {
                        AppLogger.logDebug(e)
                        // The crash reporter gets a line only when the exception has a message.
                        e.message?.let { CrashReporter.getInstance().log(it) }
                    }
                }
                else -> {}
            }
        })

        disposables.addIfNotNull(viewModel.startSurveyStateSubject.subscribe { state ->
            state?.let {
                when (it) {
                    // FAILED closes the dialog without posting a survey state.
                    StartSurveyState.FAILED -> dismissAllowingStateLoss()
                    StartSurveyState.CANCELLED -> {
                        // CANCELLED records LEAVE before closing, so leaving the pop-up counts as
                        // leaving the survey.
                        viewModel.postSurveyState(SurveyState.LEAVE.value)
                        dismissAllowingStateLoss()
                    }
                }
            }
        })
    }
}
