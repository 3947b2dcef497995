/*
 * Reacts to each QuiltRepository result delivered to the fragment. On Ok it forwards a survey id
 * when one is present, renders page widgets into the fragment's view, expands expandable cards in
 * widgets whose tag name matches the fragment's pending label, clears that label, hands the
 * widgets to the adapter, reselects a tab from the "arg_pos" argument and tracks the response. On
 * Maintenance it builds a DashboardErrorData from the error payload. When that data's action type
 * is OVERLAY it adds an ErrorDialog if none is showing, and for any other type it dismisses a
 * dialog that is showing. The fragment's label and dialog fields are shared state read and written
 * here.
 */
package com.alsabex.selfcare.v2.quiltV2.view

import android.os.Bundle
import androidx.lifecycle.Observer
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.quilt.adapter.QuiltAdapter
import com.alsabex.selfcare.dashboard.telco.view.dialog.DashboardErrorData
import com.alsabex.selfcare.dashboard.telco.view.dialog.ErrorDialog
import com.alsabex.selfcare.ui.dashboard.base.data.CardAction
import api.model.home.ExpandableCard
import app.cards.mapping.CardActionMapper
import app.quilt.QuiltRepository
import survey.SurveyEvents

class QuiltStateObserver(private val fragment: QuiltV2Fragment, private val adapter: QuiltAdapter) :
    Observer<QuiltRepository.QuiltResult> {

    override fun onChanged(t: QuiltRepository.QuiltResult) {
        when (t) {
            is QuiltRepository.QuiltResult.Ok -> {
                fragment.run {
                    val response = t.response
                    val survey = t.response.metadata?.survey
                    // The survey id is emitted only when both metadata and survey are non-null.
                    if (survey != null) {
                        SurveyEvents.subject.onNext(survey.id)
                    }
                    for (pageWidget in response.pageWidgets) {
                        pageWidget.render(requireView(), listener, null)
                    }
                    // With a null label the filter keeps nothing, so cards expand only after a tag
                    // was requested, for example by ScrollToTagTask setting label.
                    val widgets = response.widgets.filter {
                        label != null && it.tag?.name == label
                    }
                    for(w in widgets) {
                        w.header?.components?.filterIsInstance<ExpandableCard>()?.forEach { card ->
                            card.data?.expand()
                        }
                    }
                    // Because label is cleared here, later results expand nothing until a new tag
                    // is set. Expansion happens before setItems, so the adapter receives cards
                    // that are already expanded.
                    label = null
                    adapter.setItems(response.widgets)

                    // Bundle.getInt returns 0 for a missing key, so any non-null arguments bundle
                    // selects a tab, position 0 by default. Only null arguments skip this step.
                    arguments?.getInt("arg_pos")?.let {
                        sharedViewModel.run {
                            selectTab(it, false)
                            positionLiveData.postValue(it)
                        }
                    }

                    response.run {
                        ClevertapUtils.trackQuiltResponse(response)
                    }
                }
            }
            is QuiltRepository.QuiltResult.Maintenance -> {
                fragment.run {
                    val quiltError = t.errorData
                    // A null error payload becomes blank title and message with Type NONE, which
                    // leads to the dismiss branch below.
                    val errorData = if (quiltError != null) {
                        val type = CardActionMapper.parseActionType(quiltError.action?.type)
                        val overlayScreen = quiltError.action?.data?.overlayScreen
                        // OVERLAY with an overlay screen gets OverlayData from its name and
                        // deeplink url. It is dismissible only when the string is exactly "true".
                        // OVERLAY without an overlay screen falls to a plain CardAction(type).
                        if (type == CardAction.Type.OVERLAY && overlayScreen != null) {
                            val action = CardAction.OverlayData(
                                overlayScreen.name ?: "",
                                overlayScreen.action?.data?.deeplink?.url ?: "",
                                overlayScreen.dismissible == "true")

                            val customAction = CardAction(type, overlayData = action)
                            DashboardErrorData(
                                quiltError.title ?: "",
                                quiltError.message ?: "",
                                customAction
                            )
                        } else {
                            DashboardErrorData(
                                quiltError.title ?: "",
                                quiltError.message ?: "",
                                CardAction(type)
                            )
                        }
                    } else {
                        DashboardErrorData(
                            "", "", CardAction(CardAction.Type.NONE)
                        )
                    }
                    // A null dialog, or one whose inner dialog is null, counts as not showing.
                    val isShowing = dialog?.dialog?.isShowing ?: false
                    // Only OVERLAY opens a dialog. Every other type, NONE included, only dismisses
                    // one that is already showing.
                    if (errorData.cardAction.type == CardAction.Type.OVERLAY) {
                        if(!isShowing) {
                            val bundle = Bundle()
                            bundle.putParcelable("dialog_data_key", errorData)
                            if (t.code != null) {
                                bundle.putInt("code", t.code!!.toInt())
                            }
                            // The new dialog is stored on the fragment before the liveness check,
                            // so it stays assigned even when it is not added.
                            dialog = ErrorDialog().apply {
                                arguments = bundle
                            }
                            if (isActivityAlive()) {
                                dialog?.let {
                                    activity?.supportFragmentManager?.beginTransaction()?.run {
                                        add(it, "DashboardErrorDialog")
                                        commit()
                                    }
                                }
                            }
                        }
                    } else {
                        if(isShowing) {
                            dialog?.dismiss()
                        }
                    }

                }
            }
        }

    }
}
