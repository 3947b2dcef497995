/*
 * Handles the reinstate and terminate actions by asking FragmentFactory for a fragment with the
 * same identifier in both cases. Both actions need a non-null action.data, though the data itself
 * is never read. Terminate adds two boolean flags to the arguments and opens the fragment with
 * createFragment; reinstate uses createFragmentForTab and passes no arguments.
 */
package com.alsabex.selfcare.v2.dashboard.etc.reinstateTerminate

import android.os.Bundle
import app.actions.AbstractActionHandler
import app.ui.FragmentFactory
import com.alsabex.api.model.common.Action

class ReinstateTerminateActionHandler(val uiController: FragmentFactory) : AbstractActionHandler() {

    override fun accepts(action: Action): Boolean {
        return listOf(ActionType.ACTION_REINSTATE, ActionType.ACTION_TERMINATE).contains(action.type)
    }

    override fun perform(action: Action, bundle: Bundle?) {
        val data = action.data

        if (data == null) {
            return
        }


        when (action.type) {
            ActionType.ACTION_REINSTATE -> {
                uiController.createFragmentForTab(21000, false)
            }

            ActionType.ACTION_TERMINATE -> {
                // When the caller passes a bundle, the flags are written into that same object, so
                // the caller sees them afterwards.
                val args = bundle ?: Bundle()

                args.putBoolean("x-headless", true)
                args.putBoolean("x-insta-terminate", true)

                uiController.createFragment(
                    21000,
                    false,
                    args
                )
            }
        }
    }

    /**
     * Holds the action type strings that both accepts and perform compare against action.type.
     */
    internal interface ActionType {
        companion object {
            const val ACTION_REINSTATE = "action_reinstate"
            const val ACTION_TERMINATE = "action_terminate"
        }
    }
}
