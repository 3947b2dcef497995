/*
 * Runs one of two unrelated tasks picked by kind. Kind 0 hides a ChatHelpViewModel's loading
 * indicator. Any other kind treats the target as a DisplayRequest: for non-test messages it
 * registers an ImpressionListener, decides from the message type whether the impression counts as
 * a conversion and logs an impression event, and then for every message, test or not, it queues a
 * task for each registered listener on the registry's executor.
 */
package com.alsabex.selfcare.help

import actions.TaskAction
import android.util.Log
import android.view.View
import androidx.fragment.app.x0_2
import messagemodel.BannerMessage
import messagemodel.CardMessage
import messagemodel.ImageOnlyMessage
import messagemodel.MessageType
import messagemodel.ModalMessage
import messaging.DisplayCallbacks
import messaging.DisplayRequest
import messaging.ImpressionListener

// Shared action; [kind] selects which target it works on.
public class ImpressionRunnable(public val kind: Int, public val target: Any) : TaskAction {

    override fun run() {
        when (kind) {
            0 -> {
                val viewModel = this.target as ChatHelpViewModel
                // postValue lets this run off the main thread; the LiveData delivers GONE on the
                // main thread.
                viewModel.loadingVisibility.postValue(View.GONE)
            }
            else -> {
                val request = this.target as DisplayRequest
                val callbacks = request.callbacks
                val message = request.message
                // Test messages skip the listener registration and the impression event, but still
                // reach the registry loop below.
                if (!message.metadata.isTestMessage) {
                    // The ImpressionListener runs on the callbacks' executor once the id
                    // provider's id is available.
                    callbacks.idProvider.id.addListener(callbacks.executor, ImpressionListener(callbacks, message))
                    // A message counts as a conversion only when it has at least one non-empty
                    // action. Example: a modal whose action is empty gives false, while a card
                    // with an empty primary but a non-empty secondary action gives true.
                    val countAsConversion = when (message.type) {
                        MessageType.CARD -> {
                            val cardMessage = message as CardMessage
                            val primaryAction = cardMessage.primaryAction
                            var hasActions = false
                            // A card counts when either its primary or its secondary action
                            // is non-empty.
                            if (!DisplayCallbacks.isActionEmpty(primaryAction)) {
                                hasActions = true
                            }
                            val secondaryAction = cardMessage.secondaryAction
                            if (!DisplayCallbacks.isActionEmpty(secondaryAction)) {
                                hasActions = true
                            }
                            hasActions
                        }
                        MessageType.MODAL -> {
                            val isEmpty = DisplayCallbacks.isActionEmpty((message as ModalMessage).action)
                            !isEmpty
                        }
                        MessageType.BANNER -> {
                            val isEmpty = DisplayCallbacks.isActionEmpty((message as BannerMessage).action)
                            !isEmpty
                        }
                        MessageType.IMAGE_ONLY -> {
                            val isEmpty = DisplayCallbacks.isActionEmpty((message as ImageOnlyMessage).action)
                            !isEmpty
                        }
                        else -> {
                            // An unrecognised type is logged and counted as not a conversion.
                            Log.e("FIAM.Headless", "Unable to determine if impression should be counted as conversion.")
                            false
                        }
                    }
                    // The event is logged with the conversion flag worked out above.
                    callbacks.logEvent(message, "fiam_impression", countAsConversion)
                }
                val registry = callbacks.registry
                // Each registered listener gets its own task on the registry executor, built from
                // the entry, the value 2 and the message.
                for (entry in registry.listeners.values) {
                    registry.executor.execute(x0_2(entry, 2, message))
                }
            }
        }
    }
}
