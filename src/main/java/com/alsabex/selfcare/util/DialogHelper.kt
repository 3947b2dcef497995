/*
 * Turns error codes, exceptions and plain strings into Material alert dialogs, and also builds
 * progress and share-picker dialogs. Every error path ends in buildDialog, which picks the
 * message, title and buttons and returns a created dialog that has not been shown, so callers must
 * call show(). Two code tables steer the choice. errorCodeMap entries take precedence and reuse
 * the exception's own text, dialogInfoByCode supplies fixed resource pairs, and unknownErrorInfo
 * is the fallback when neither applies.
 */
package com.alsabex.selfcare.util

import android.app.ProgressDialog
import android.content.Context
import android.text.TextUtils
import android.util.SparseArray
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import com.alsabex.selfcare.core.controller.internal.InternalLayerException
import com.alsabex.selfcare.ui.activity.SettingsDialogClickListener
import com.kddi.kdla.jp.R
import errors.ErrorResponse.ActionData
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import share.ShareAdapter
import share.ShareTarget
import java.util.ArrayList

object DialogHelper {
    /**
     * Holds fixed title and message resources per code, and get returns null for any other code.
     * Keys are appended out of order (2 before 1), and SparseArray.append still stores them
     * sorted. Entries without a title pass 0, which later means no title.
     */
    val dialogInfoByCode = SparseArray<DialogInfo>().apply {
        append(-4, DialogInfo(R.string.dialog_error_title_network, R.string.dialog_error_message_network))
        append(-3, DialogInfo(messageResId = R.string.dialog_error_message_no_connection))
        append(2, DialogInfo(messageResId = R.string.dialog_error_message_sim_id_not_found))
        append(1, DialogInfo(messageResId = R.string.dialog_error_message_version_key_invalid))
        append(3, DialogInfo(messageResId = R.string.dialog_error_message_credentials_incorrect))
        append(
            4,
            DialogInfo(messageResId = R.string.dialog_error_message_session_key_incorrect)
        )
        append(
            5,
            DialogInfo(R.string.dialog_error_message_user_invalid_header, R.string.dialog_error_message_user_invalid)
        )
    }

    /**
     * Fallback used when an exception is null, a message is null or a code matches no table.
     */
    val unknownErrorInfo = DialogInfo(
        R.string.dialog_error_message_unknown_title,
        R.string.dialog_error_message_unknown
    )

    val errorCodeMap = ErrorCodeMap()

    /**
     * A non-null message, even an empty one, goes straight to buildDialog with no title, where
     * empty text becomes the unknown-error message. A null message shows unknownErrorInfo instead.
     * The ok/retry texts are unused there because no runnables are given, so buildDialog adds only
     * its default button.
     */
    @JvmStatic
    fun showErrorMessage(context: Context, errorMessage: String?): AlertDialog? = errorMessage?.let {
        buildDialog(context, null, it)
    } ?: run {
        showDialogWithButtons(
            context, unknownErrorInfo.titleResId, unknownErrorInfo.messageResId,
            okText = R.string.ok, cancelText = R.string.retry
        )
    }

    @JvmStatic
    fun showExceptionDialog(context: Context, exception: InternalLayerException?): AlertDialog? {

        // Branches are tried in order, and the first two return directly. Example: code 40004 is
        // in errorCodeMap with both ids set, so both strings come from resources, while code 70
        // has ids 0 and keeps the exception's own title and message. A code absent there but
        // non-zero with any text shows that text. Otherwise, including code 0, dialogInfoByCode is
        // consulted; for example, -3 with no text gives a message-only dialog.
        val dialogInfo = exception?.let {
            when {
                errorCodeMap[it.errorCode] != null -> {
                    val info = errorCodeMap[it.errorCode]
                    var titleResId = it.errorTitle
                    if (info.titleResId > 0) titleResId = context.getString(info.titleResId)
                    var messageResId = it.errorMessage
                    if (info.messageResId > 0) messageResId = context.getString(info.messageResId)
                    return showDialogWithActions(context, titleResId, messageResId, exception.actionsData)
                }
                it.errorCode != 0 && (!TextUtils.isEmpty(it.errorTitle) || !TextUtils.isEmpty(it.errorMessage))
                -> return showDialogWithActions(context, exception.errorTitle, exception.errorMessage, exception.actionsData)
                else -> dialogInfoByCode.get(it.errorCode)
            }
        }
        // Reached for a null exception, or for a code found only in dialogInfoByCode or in neither
        // table; the last case falls back to unknownErrorInfo.
        return dialogInfo?.let {
            showDialogWithButtons(
                context, it.titleResId, it.messageResId, okText = R.string.ok, cancelText = R.string.retry
            )
        } ?: run {
            showDialogWithButtons(
                context, unknownErrorInfo.titleResId, unknownErrorInfo.messageResId,
                okText = R.string.ok, cancelText = R.string.retry
            )
        }
    }

    /**
     * Used for showing the error dialogs.
     */
    @JvmStatic
    fun showErrorForCode(errorCode: Int, context: Context): AlertDialog {
        // Only dialogInfoByCode is consulted here, so errorCodeMap codes such as 40004 get the
        // unknown-error texts.
        val dialogInfo = dialogInfoByCode.get(errorCode) ?: unknownErrorInfo
        return showDialogWithButtons(
            context,
            dialogInfo.titleResId, dialogInfo.messageResId,
            okText = R.string.ok, cancelText = R.string.retry
        )
    }

    /**
     * Builds the dialog but never shows it. Buttons are layered: given runnables set the negative
     * and positive buttons with their texts, and with neither a single default positive button is
     * used. A non-empty actionsData then overrides them: index 0 replaces the positive button,
     * index 1 the negative, and index 2 the neutral CLOSE button added first, while later entries
     * are ignored. Example: two actions give positive = action 0, negative = action 1 and neutral
     * = CLOSE.
     */
    @JvmStatic
    fun buildDialog(context: Context, title: String?, message: String?, positiveAction: Runnable? = null, negativeAction: Runnable? = null,
            positiveText: String? = "", negativeText: String? = "", actionsData: List<ActionData>? = null): AlertDialog {
        val builder = MaterialAlertDialogBuilder(context, R.style.CommonActionDialogTheme)
        // A null or empty message is replaced by the unknown-error text.
        if (!TextUtils.isEmpty(message)) builder.setMessage(message) else builder.setMessage(R.string.dialog_error_message_unknown)
        if (!TextUtils.isEmpty(title)) builder.setTitle(title)
        if (negativeAction != null || positiveAction != null) {
            negativeAction?.let { listener -> builder.setNegativeButton(negativeText, RunnableDismissListener(0, listener)) }
            positiveAction?.let { listener -> builder.setPositiveButton(positiveText, ActivityFinishDismissListener(0, listener)) }
        } else {
            builder.setPositiveButton(context.getString(R.string.dialog_error_primary_button), SafeDismissListener())
        }
        if (!actionsData.isNullOrEmpty()) {
            // A null listener lets the button just dismiss the dialog, and this placeholder stays
            // only when fewer than three actions are given.
            builder.setNeutralButton("CLOSE", null)
            actionsData.forEachIndexed { i, actionData ->
                when (i) {
                    0 -> builder.setPositiveButton(actionData.label, DeepLinkDismissListener(actionData, context))
                    1 -> builder.setNegativeButton(actionData.label, SettingsDialogClickListener(actionData, 1, context))
                    2 -> {
                        builder.setNeutralButton(actionData.label, DeepLinkClickListener(actionData, context))
                    }
                }
            }
        }
        return builder.create()
    }

    /**
     * Both ids go straight to getString with no > 0 check, so each must be a real string resource.
     */
    @JvmStatic
    fun showResDialog(titleId: Int, context: Context, messageId: Int):
            AlertDialog = buildDialog(context,
            message = context.getString(messageId),
            title = context.getString(titleId),
            positiveAction = null, negativeAction = null, positiveText = "", negativeText = "", actionsData = null)

    /**
     * An id of 0 becomes null, which means no title, the unknown-error message, or a button with
     * no text.
     */
    @JvmStatic
    fun showDialogWithButtons(context: Context, @StringRes titleResId: Int, @StringRes messageResId: Int,
            positiveAction: Runnable? = null, negativeAction: Runnable? = null,
            @StringRes okText: Int = 0, @StringRes cancelText: Int = 0): AlertDialog =
        buildDialog(context,
            title = if (titleResId > 0) context.getString(titleResId) else null,
            message = if (messageResId > 0) context.getString(messageResId) else null,
            negativeAction = negativeAction,
            positiveText = if (okText > 0) context.getString(okText) else null,
            negativeText = if (cancelText > 0) context.getString(cancelText) else null,
            positiveAction = positiveAction, actionsData = null)

    @JvmStatic
    fun showDialogWithActions(context: Context, title: String?, message: String?,
            actionsData: List<ActionData>?) = buildDialog(context, title, message,
        positiveAction = null, negativeAction = null, positiveText = "", negativeText = "", actionsData = actionsData)

    @JvmStatic
    fun createProgressDialog(@StringRes titleId: Int, context: Context, @StringRes messageId: Int): ProgressDialog {
        val title = if (titleId > 0) context.getString(titleId) else null
        val message = if (messageId > 0) context.getString(messageId) else null

        // The dialog is not cancelable, so the caller must dismiss it, and ids of 0 leave out the
        // title or message.
        val progressDialog = ProgressDialog(context).apply {
            if (!TextUtils.isEmpty(title)) setTitle(title)
            if (!TextUtils.isEmpty(message)) setMessage(message)
            setCancelable(false)
            @Suppress("DEPRECATION")
            setProgressStyle(ProgressDialog.STYLE_SPINNER)
        }
        return progressDialog
    }

    /**
     * Throws on a null shareApplications. Returns the MaterialAlertDialogBuilder rather than a dialog, so callers can
     * adjust it first.
     */
    @JvmStatic
    fun createShareDialog(context: Context, shareApplications: ArrayList<ShareTarget>?,
            onClickListener: ShareCallback?, shareTitle: String): MaterialAlertDialogBuilder {
        // Row clicks go to SocialShareClickListener, which receives the same adapter and the
        // optional callback.
        val shareAdapter = ShareAdapter(context, shareApplications!!.toArray())
        val alertDialogBuilder = MaterialAlertDialogBuilder(context, 0)
        if (shareTitle.isNotEmpty()) alertDialogBuilder.setTitle(shareTitle)
        alertDialogBuilder.setNegativeButton(context.getString(R.string.cancel), DismissDialogListener())
        alertDialogBuilder.setAdapter(shareAdapter, SocialShareClickListener(shareAdapter, onClickListener))
        return alertDialogBuilder
    }

    class DialogInfo(@StringRes val titleResId: Int = 0, @StringRes val messageResId: Int)

    interface ShareCallback {
        fun onSelect(socialPackage: ShareTarget)
    }


}
