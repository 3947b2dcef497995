/*
 * Routes server-driven Action objects to registered handlers, and supplies a default handler that
 * carries out common action types inside one activity. Handlers join a shared list through
 * observe. Those tied to a lifecycle owner go to the front and are removed when it is destroyed;
 * those without an owner are appended and stay. mapAction scans that list in order and returns the
 * first handler, other than the caller, that accepts the action. DefaultActionController switches
 * on the action type string, reads the matching payload from the action data, and then starts
 * activities, shows dialogs, writes the clipboard or calls fragments found by tag.
 */
package com.alsabex.selfcare.v2.main

import app.deeplink.DeeplinkHandler
import app.deeplink.DeeplinkRouter
import helpdesk.showSupport
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.alsabex.api.model.common.Action
import com.alsabex.api.model.common.actions.Zendesk
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.selfcare.ui.UIController
import com.alsabex.selfcare.ui.bills.IntlBillFragment
import com.alsabex.selfcare.ui.dialog.CustomDialog
import com.alsabex.selfcare.util.webview.WebViewActivity
import com.alsabex.selfcare.v2.quiltV2.view.DashboardDialogFragment
import com.kddi.kdla.jp.R
import actionmapping.ActionProcessor
import app.actions.AbstractActionHandler
import app.dispatch2.ActionListener
import helpcenter.HelpCenterNavigator
import helpdesk.ZendeskConfig
import logging.AppLogger

class ActionTypeControllerDelegate : ActionProcessor {

    /**
     * Order decides precedence, because mapAction takes the first handler that accepts an action.
     */
    val controllers = arrayListOf<AbstractActionHandler>()

    override fun mapAction(action: Action?, owner: ActionListener?): ActionListener? {
        // An action with no type or no data is never handed to any handler.
        if (action?.type == null || action.data == null) return null
        // Skipping owner means a handler looking for a delegate never gets itself back. The match
        // must also implement ActionListener, or the cast below throws.
        controllers.firstOrNull { it != owner && (it as AbstractActionHandler).accepts(action) }
            ?.let { controller ->
                return controller as ActionListener
            }
        return null
    }

    override fun observe(controller: AbstractActionHandler, lifecycleOwner: LifecycleOwner?) {

        lifecycleOwner?.let { lifecycleOwner ->
            controllers.add(0, controller)
            lifecycleOwner.lifecycle.addObserver(object : LifecycleObserver {
                // Removal on ON_DESTROY keeps the list from holding a handler whose owner is gone.
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun cleanup() {
                    AppLogger.tag("ATControllerDelegate")
                        .log("Unregistering ${controller::class.simpleName}")
                    controllers.remove(controller)
                }
            })
        } ?: run {
            // A handler with no owner is appended with the lowest precedence and is never removed
            // by this class.
            controllers.add(controller)
        }
    }

    /**
     * Fallback handler bound to a single activity, which every branch uses for fragment lookups,
     * intents, string resources and system services.
     */
    class DefaultActionController(val activity: AppCompatActivity) : AbstractActionHandler() {

        /**
         * Each type listed here has a branch in perform, so accepting an action means perform acts
         * on it.
         */
        private val supportedTypes = listOf(
            "web_view",
            "deeplink",
            "zendesk",
            "popup",
            "quit",
            "toggle_carrier_billing",
            "linking_au",
            "quilt_nav",
            "copy_to_clipboard",
        )

        override fun accepts(action: Action): Boolean {
            return action.type in supportedTypes
        }

        override fun perform(action: Action, extras: Bundle?) {
            // An action missing either data or type is a silent no-op.
            action.data ?: return
            when (action.type ?: return) {

                "toggle_carrier_billing" -> {
                    // Nothing happens unless the nested body exists and an IntlBillFragment is
                    // attached under its class simple name as tag.
                    val toggleCarrierBillingData =
                        action.data?.toggleCarrierBilling?.body ?: return

                    val fragment = activity.supportFragmentManager
                        .findFragmentByTag(IntlBillFragment::class.java.simpleName)

                    fragment?.let {
                        (it as IntlBillFragment).toggleCarrierBilling(toggleCarrierBillingData)
                    }
                }

                "web_view" -> {
                    // The web_view payload shadows the outer action for the rest of this branch.
                    val action = action.data?.web_view ?: return
                    val webViewIntent = Intent(activity, WebViewActivity::class.java)
                    webViewIntent.putExtra("enablePullToReferesh", false)
                    // The payload's url is preferred, and link is used only when url is null.
                    webViewIntent.putExtra(
                        "x-url",
                        action.url ?: action.link
                    )
                    webViewIntent.putExtra(
                        "x-use-xauth",
                        action.needsXauth
                    )

                    if (extras != null && extras.containsKey("x-title")) {
                        webViewIntent.putExtra(
                            "x-title",
                            extras.getString("x-title")
                        )
                    }
                    // An exit_url supplied in extras overrides the payload's exitUrl.
                    if (extras != null && extras.containsKey("exit_url")) {
                        webViewIntent.putExtra(
                            "exit_url",
                            extras.getString("exit_url")
                        )
                    } else {
                        webViewIntent.putExtra("exit_url", action.exitUrl)
                    }

                    // A request code in extras starts the activity for a result, so the caller can
                    // receive it in onActivityResult. Without one, the activity is simply started.
                    if (extras != null && extras.containsKey("web_view_action_req")) {
                        activity.startActivityForResult(
                            webViewIntent,
                            extras.getInt("web_view_action_req")
                        )
                    } else {
                        activity.startActivity(webViewIntent)
                    }
                }

                "copy_to_clipboard" -> {
                    // Nothing is copied when the payload or its value is null.
                    action.data?.copyToClipboard?.let { data ->
                        data.value?.let { text ->
                            val clipboard: ClipboardManager =
                                activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            // The description doubles as the clip label, or an empty label when it
                            // is absent.
                            val clip =
                                ClipData.newPlainText(data.description ?: "", data.value)
                            clipboard.setPrimaryClip(clip)
                            data.description?.takeIf {
                                // The toast appears only up to API 32, since later Android
                                // versions show their own clipboard confirmation. No toast appears
                                // when there is no description.
                                Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2
                            }?.let { description ->
                                Toast.makeText(activity.applicationContext, description, Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                }

                "zendesk" -> {
                    val action = action.data?.zendesk
                    val id = action?.idAsLong
                    val type = action?.type

                    // If the payload, its id or its type is null, nothing is shown at all.
                    if (action != null && type != null && id != null) {
                        when (type) {
                            Zendesk.Type.Category ->
                                HelpCenterNavigator.openCategory(activity, id)
                            Zendesk.Type.LiveChat ->
                                ZendeskConfig.zendeskChat.showSupport(activity, action.department, null)
                            Zendesk.Type.Article ->
                                ZendeskConfig.zendeskSupport.showArticle(activity, id, null, null)
                            else -> {
                                // Any other Zendesk type gets a generic error dialog instead of
                                // being ignored.
                                val message = activity.getString(R.string.dialog_error_message_unknown)
                                val title = activity.getString(R.string.dialog_error_title)
                                CustomDialog.DialogConfig().apply {
                                    this.title = title
                                    this.message = message
                                }.show(activity)
                            }
                        }
                    }
                }
                "quit" -> {
                    (activity.supportFragmentManager.findFragmentByTag(
                        "DashboardDialogFragment"
                    ) as DialogFragment?)?.dismiss()
                }
                "popup" -> {
                    val popup = action.data?.popup ?: return

                    DashboardDialogFragment.Builder.create {
                        title = popup.title

                        popup.subtitle?.takeIf { it.isNotEmpty() }?.let {
                            // A non-empty subtitle goes on its own line under the title, because
                            // the dialog has a single title field.
                            title = title.plus("\n").plus(popup.subtitle)
                        }

                        message = popup.description

                        val button = popup.button
                        // The button's own action is passed to the dialog so pressing it can
                        // dispatch that action.
                        this.action = button?.action
                        // With no button title, the positive button falls back to the close
                        // string.
                        positiveButtonText =
                            button?.title ?: activity.getString(R.string.close)
                        // No negative button when the popup action has no type
                        negativeButtonText = when (this.action?.type) {
                            null -> null
                            "quit" -> null
                            "toggle_carrier_billing" -> activity.getString(R.string.cancel)
                            "linking_au" -> activity.getString(R.string.cancel)
                            "update-auto-debit" -> activity.getString(R.string.cancel)
                            "auto_debit_v2" -> activity.getString(R.string.auto_debit_v2_cancel)
                            else -> activity.getString(R.string.close)
                        }
                        // The caller's extras travel with the dialog for use when its action is
                        // dispatched.
                        this.extras = extras
                    }.let {
                        // This tag is the one the quit branch looks up, so a later quit action
                        // dismisses this popup.
                        it.show(activity.supportFragmentManager, "DashboardDialogFragment")
                    }

                    // The popup is tracked after show is called, whether or not the user interacts
                    // with it.
                    ClevertapUtils.trackPopup(popup)
                }

                "deeplink" -> {
                    // The deeplink opens only when the activity is a UIController. The container
                    // argument is null if the activity is not a DeeplinkContainer.
                    val action = action.data?.deepLink ?: return
                    (activity as? UIController)?.let { DeeplinkHandler.openDeeplink(activity, activity as? DeeplinkRouter.DeeplinkContainer, action.link, extras) }
                }

                "linking_au" -> {
                    val fragment = activity.supportFragmentManager
                        .findFragmentByTag(IntlBillFragment::class.java.simpleName)

                    fragment?.let {
                        (it as IntlBillFragment).startLoginAU()
                    }
                }

                "quilt_nav" -> {
                    val nav = action.data?.quiltNav ?: return
                    val bundle = Bundle()
                    // Extras are copied first, so the page id and params written after them
                    // overwrite any same-named keys.
                    extras?.let { bundle.putAll(it) }
                    bundle.putString("x-quilt-page-id", nav.pageID)
                    // Unlike the deeplink branch, this cast to UIController is unchecked and
                    // throws if the activity does not implement it.
                    bundle.putSerializable("x-quilt-page-params", nav.params)
                    (activity as UIController).launchFragment(8888, false, bundle)
                }
            }
        }
    }
}
