/*
 * Lets one captured object act as an RxJava consumer, function and predicate, an OkHttp listener
 * factory and a task success listener. Only accept and apply branch on kind: 0 uses the delegate
 * directly, and any other value treats it as a store owner whose store gets a proto write for the
 * incoming value.
 */
package com.alsabex.recaptcha

import com.alsabex.selfcare.discover.viewmodel.CompletionAction
import com.google.internal.firebase.inappmessaging.v1.`CampaignProto$ThickContent`
import fallback.CompleteOnError
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import handlers.KindedHandler
import inappmessaging.CacheRefresh
import inappmessaging.LimitCacheUpdate
import inappmessaging.LimitRecord
import inappmessaging.LimitTracker
import inappmessaging.ProtoWrite
import inappmessaging.StoreUpdater
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.completable.CompletableResumeNext
import io.reactivex.internal.operators.completable.d_2
import io.reactivex.internal.operators.completable.h_2
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.internal.Util
import proto.StoredMessage
import tasks.SuccessListener

/**
 * Callback whose behaviour depends on [kind]; [delegate] is the wrapped function or the object it works on.
 */
@Suppress("UNCHECKED_CAST")
internal class KindedCallback(
    private val kind: Int,
    private val delegate: Any
) : SuccessListener,
    Predicate,
    EventListener.Factory,
    Consumer,
    Function {

    override fun accept(value: Any?) {
        when (kind) {
            // Kind 0 passes the value to the delegate and discards whatever it returns.
            0 -> (delegate as (Any?) -> Any?)(value)
            else -> {
                val updater = delegate as StoreUpdater
                val message = value as StoredMessage
                val cache = updater.cache
                // The write of the message to the cache store is built first. The cache refresh,
                // the completion action and the handler are then wrapped around it in that order.
                val write = d_2(ProtoWrite(cache.store, message))
                val refreshed = h_2(write, Functions.d, CacheRefresh(cache, message))
                val completed = h_2(refreshed, Functions.d, CompletionAction())
                val handled = h_2(completed, KindedHandler(1), Functions.c)
                // CompleteOnError is attached as the fallback for the composed chain, and d() is
                // called on it here, so nothing is returned to the caller.
                CompletableResumeNext(handled, CompleteOnError()).d()
            }
        }
    }

    override fun apply(value: Any?): Any = when (kind) {
        // Kind 0 ignores the input and returns the captured content.
        0 -> delegate as `CampaignProto$ThickContent`
        else -> {
            val tracker = delegate as LimitTracker
            val record = value as LimitRecord
            val write = d_2(ProtoWrite(tracker.store, record))
            h_2(write, Functions.d, LimitCacheUpdate(tracker, record))
        }
    }

    /**
     * Ignores kind, so for every kind the delegate must be a boolean function.
     */
    override fun test(value: Any?): Boolean = (delegate as (Any?) -> Boolean)(value)

    override fun create(call: Call): EventListener = Util.b(delegate as EventListener, call)

    override fun onSuccess(result: Any?) {
        (delegate as (Any?) -> Any?)(result)
    }
}
