/*
 * Shows the NPS exit pop-up as a Litho component tree inside a dialog. onCreateView builds a
 * Column holding NpsPopUpComponent, fed the PopUpSection under "key_exit", an image loader and the
 * shared NpsViewModel. It returns a null view if there is no context or no section. onViewCreated
 * subscribes to two subjects: a true unfinishedPopUpSubject dismisses the dialog, and a true
 * unfinishedDismissSubject first posts the QUIT survey status and then dismisses. Both
 * subscriptions are cleared in onDestroyView.
 */
package com.alsabex.selfcare.v2.nps.view.fragment

import rxutil.addIfNotNull
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alsabex.selfcare.core.di.ImageLoader
import com.alsabex.selfcare.v2.nps.network.SurveyState
import com.alsabex.selfcare.v2.nps.view.component.popup.PopUpSection
import com.alsabex.selfcare.v2.nps.viewmodel.NpsViewModel
import com.facebook.litho.Column
import com.facebook.litho.ComponentContext
import com.facebook.litho.ComponentTree
import com.facebook.litho.LithoView
import io.reactivex.disposables.CompositeDisposable
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import nps.popup.NpsPopUpComponent
import app.dialog2.SafeDialogFragment

class NpsLeaveSurveyDialog : SafeDialogFragment() {

    private var componentTreeBuilder: Column.Builder? = null
    private var componentView: LithoView? = null
    private val viewModel by sharedViewModel<NpsViewModel>()
    private val disposables = CompositeDisposable()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        context?.run {
            val componentContext = ComponentContext(this)
            componentTreeBuilder = Column.create(componentContext)
            // On a missing or wrongly typed argument this returns componentView, which stays null
            // unless an earlier call already set it.
            val exitSection = arguments?.get("key_exit") as? PopUpSection ?: return componentView
            val builder = componentTreeBuilder ?: return componentView
            val popupComponent = NpsPopUpComponent.create(componentContext)
                .glideRequests(ImageLoader.with(context as Activity))
                .viewModel(viewModel)
                .popup(exitSection)
                .build()
            builder.child(popupComponent)
            // The new LithoView is stored in componentView, and that field is the value
            // onCreateView returns.
            LithoView(componentContext).also {
                componentView = it
                // builder.build() is the root component
                it.setComponentTree(ComponentTree.create(componentContext, builder.build()).build())
            }
        }
        return componentView
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        // Null and false emissions are ignored; only true closes the dialog.
        viewModel.unfinishedPopUpSubject.subscribe { it?.let { if (it) dismiss() } }.also {
            disposables.addIfNotNull(it)
        }
        viewModel.unfinishedDismissSubject.subscribe {
            it?.let {
                if (it) {
                    // The QUIT status is posted before dismissing, so the quit is sent even though
                    // the dialog then closes.
                    viewModel.postSurveyState(SurveyState.QUIT.status).also { dismiss() }
                }
            }
        }.also {
            disposables.addIfNotNull(it)
        }
    }

    companion object {
        const val defaultFlag = 0
    }
}
