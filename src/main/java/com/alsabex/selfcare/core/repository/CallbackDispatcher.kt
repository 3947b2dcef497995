/*
 * Adapts one object to three callback interfaces: the RxJava Function, the RxJava Consumer and the
 * swipe-to-refresh listener. The integer kind chooses what each callback does, and the untyped
 * target is cast to whatever that branch expects. Low kinds forward the value to target as a
 * function. In apply, higher kinds build a Maybe chain that prefers cached campaigns, falls back
 * to a service fetch and then selects a message. In accept, higher kinds remove stored impressions
 * for the fetched campaigns. A kind and target that disagree fail with a ClassCastException when
 * the callback runs.
 */
package com.alsabex.selfcare.core.repository

import android.webkit.URLUtil

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alsabex.recaptcha.RecaptchaCallbackDispatcher
import com.alsabex.selfcare.dashboard.telco.viewmodel.TelcoCallbackDispatcher
import com.alsabex.selfcare.dreamplan.DreamPlanFragment
import com.alsabex.selfcare.ui.activity.SimActivationActivity
import com.alsabex.selfcare.v2.login.LoginCallbackDispatcher
import com.google.internal.firebase.inappmessaging.v1.CampaignProto.ThickContent
import com.google.protobuf.r0_2

import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.maybe.MaybeCreate
import io.reactivex.internal.operators.maybe.MaybeFlatMapCompletable
import io.reactivex.internal.operators.maybe.MaybeFlatten
import io.reactivex.internal.operators.maybe.MaybeObserveOn
import io.reactivex.internal.operators.maybe.MaybeSwitchIfEmpty
import io.reactivex.internal.operators.maybe.MaybeToFlowable
import io.reactivex.internal.operators.maybe.MaybeZipArray

import java.util.concurrent.Executor

import xo.g0_2
import xo.h0_2
import xo.i0_2
import xo.j0_2
import xo.k0_2
import xo.l0_2
import xo.o0_2
import xo.u0_2
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.internal.operators.maybe.MaybeFromCallable

/**
 * Routes Rx callbacks and swipe-to-refresh events to [target]; [kind] selects the behaviour.
 */
class CallbackDispatcher(
    val kind: Int,
    val target: Any?
) :
    Function<Any?, Any?>, Consumer<Any?>, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Kinds 0 to 13 cast target to a one-argument function and return its result unchanged. Any
     * other kind needs target to be the o0_2 instance and o to be the trigger string, and returns
     * the Flowable assembled below.
     */
    @Suppress("UNCHECKED_CAST")
    override fun apply(o: Any?): Any? {
        return when (kind) {
            in 0..13 -> {
                (target as (Any?) -> Any?).invoke(o)
            }
            else -> {
                // Builds the in-app message stream for the given trigger.
                val streamManager = target as o0_2
                val trigger = o as String?
                val campaignCache = streamManager.c
                val cachedCampaigns = MaybeFromCallable(xo.e(campaignCache))
                val parser: r0_2<fq.e> = fq.e.L()
                val storageClient = campaignCache.a
                val storedCampaigns = MaybeFromCallable(u0_2(storageClient, parser))
                val noop = Functions.d
                val storedAndCached = io.reactivex.internal.operators.maybe.k_2(
                    storedCampaigns,
                    noop, TelcoCallbackDispatcher(27, campaignCache), noop
                )
                // MaybeSwitchIfEmpty subscribes to storedAndCached only when cachedCampaigns
                // completes without a value, so a populated cache skips the storage read.
                val cacheOrStorage = MaybeSwitchIfEmpty(cachedCampaigns, storedAndCached)
                val validCampaigns = io.reactivex.internal.operators.maybe.c_2(
                    cacheOrStorage,
                    u1.w_2(campaignCache)
                )
                val clearedOnError = io.reactivex.internal.operators.maybe.k_2(
                    validCampaigns,
                    noop, noop, LoginCallbackDispatcher(1, campaignCache)
                )
                val loggedCampaigns = io.reactivex.internal.operators.maybe.k_2(
                    clearedOnError,
                    noop, g0_2(), noop
                )
                val cachedResponse = io.reactivex.internal.operators.maybe.k_2(
                    loggedCampaigns,
                    noop, noop, androidx.datastore.preferences.protobuf.i()
                ).f(io.reactivex.internal.operators.maybe.b_2.a)
                val cacheFetched = RecaptchaCallbackDispatcher(1, streamManager)
                val fetchHandler = RepositoryCallbackDispatcher(13, streamManager)
                val triggerFilter = h0_2(streamManager, trigger)
                val fallback = i0_2()
                val selectMessage = j0_2(streamManager, trigger, fetchHandler, triggerFilter, fallback)
                val impressions = streamManager.g.a()
                val impressionsOrDefault = io.reactivex.internal.operators.maybe.k_2(
                    impressions,
                    noop, noop, k0_2(0)
                ).c(fq.b_2.I()).f(Maybe.e(fq.b_2.I()))
                val installations = streamManager.m
                // getId() and a() are called while the stream is being built, not when it is
                // subscribed.
                val idTask = installations.getId()
                val executor: Executor = streamManager.o
                val idSource = MaybeCreate(xo.c0_2(idTask, executor))
                val tokenTask = installations.a()
                val tokenSource = MaybeCreate(xo.c0_2(tokenTask, executor))
                val zipper = Functions.c(androidx.datastore.preferences.protobuf.i())
                val sources = arrayOf<MaybeSource<*>>(idSource, tokenSource)
                // The zip emits only after both the id source and the token source succeed. If
                // either one completes empty, the combined Maybe is empty.
                val installationInfo = MaybeZipArray(zipper, sources)
                val scheduler = streamManager.f.a
                // Checked here so that a missing scheduler throws while the stream is assembled
                // rather than later.
                if (scheduler == null) {
                    throw NullPointerException("scheduler is null")
                }
                val installationOnScheduler = MaybeObserveOn(installationInfo, scheduler)
                val fetchFromService = l0_2(streamManager, 0, installationOnScheduler)
                val testDeviceHelper = streamManager.k
                val messages: Flowable<*>
                // When c is set, the fetch is forced only for the trigger ON_FOREGROUND, and a
                // null trigger throws at trigger!!. When c is clear, b alone decides. For example,
                // c=false with b=true forces every trigger, while c=true with any other trigger
                // takes the cached path whatever b is.
                if (if (testDeviceHelper.c) trigger!! == "ON_FOREGROUND" else testDeviceHelper.b) {
                    ab.f_2.logInfo(
                        String.format(
                            "Forcing fetch from service rather than cache. Test Device: %s | App Fresh Install: %s",
                            testDeviceHelper.b, testDeviceHelper.c
                        )
                    )
                    // On the forced path cachedResponse is bypassed, and cacheFetched is not
                    // attached to the fetched result.
                    val fetched = MaybeFlatten(impressionsOrDefault, fetchFromService)
                    val selected = MaybeFlatten(fetched, selectMessage)
                    val selectedSource: Any = selected
                    messages = if (selectedSource is dt.b_2<*>) selectedSource.d()
                    else MaybeToFlowable(selected)
                } else {
                    val fetched = MaybeFlatten(impressionsOrDefault, fetchFromService)
                    val fetchedAndCached = io.reactivex.internal.operators.maybe.k_2(
                        fetched,
                        noop, cacheFetched, noop
                    )
                    // On the normal path a cached response wins. The service fetch runs only when
                    // that response is empty, and its result passes through cacheFetched.
                    val campaigns = MaybeSwitchIfEmpty(cachedResponse, fetchedAndCached)
                    val selected = MaybeFlatten(campaigns, selectMessage)
                    val selectedSource: Any = selected
                    messages = if (selectedSource is dt.b_2<*>) selectedSource.d()
                    else MaybeToFlowable(selected)
                }
                messages
            }
        }
    }

    /**
     * Kinds 0 to 26 forward o to target and discard the result. This range is wider than in apply,
     * so kinds 14 to 26 forward here but build the stream there.
     */
    @Suppress("UNCHECKED_CAST")
    override fun accept(o: Any?) {
        when (kind) {
            in 0..26 -> {
                (target as (Any?) -> Any?).invoke(o)
            }
            else -> {
                // Clears stored impressions of the campaigns in the fetched response.
                val streamManager = target as o0_2
                val response = o as fq.e
                val impressionStore = streamManager.g
                // Because this is a set, a campaign repeated in the response yields a single id.
                // An empty response gives an empty set.
                val campaignIds = HashSet<String>()
                for (content in response.J()) {
                    // The id comes from N() when the payload case is VANILLA_PAYLOAD, and from I()
                    // for every other case.
                    campaignIds.add(
                        if (content.K() == ThickContent.PayloadCase.VANILLA_PAYLOAD)
                            content.N().H() else content.I().H()
                    )
                }
                campaignIds.toString()
                val storedImpressions = impressionStore.a().c(xo.a0_2.c)
                MaybeFlatMapCompletable(storedImpressions, xo.z_2(impressionStore, campaignIds)).d()
            }
        }
    }

    override fun onRefresh() {
        // Kind 0 asks the DreamPlanFragment's view model to refresh. Every other kind treats
        // target as SimActivationActivity.
        when (kind) {
            0 -> {
                val fragment = target as DreamPlanFragment
                fragment.getViewModel().refresh()
            }
            else -> {
                val activity = target as SimActivationActivity
                val url = activity.originUrl
                // URLUtil.isValidUrl returns false for a null or empty originUrl, so the WebView
                // reloads only for a well-formed URL. Otherwise the refresh does nothing here.
                if (URLUtil.isValidUrl(url)) {
                    activity.getWebView().loadUrl(url)
                }
            }
        }
    }
}
