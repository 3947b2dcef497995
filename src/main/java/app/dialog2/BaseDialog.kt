package app.dialog2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.kddi.kdla.jp.R

/**
 * The base of the app's own dialogs (AppUpdateDialogFragment, UsageLogsDialog, RatingChatDialog, the
 * onboarding dialogs): a subclass names its layout, size and window settings and binds its views.
 * Where the layout has them, the title shows the "x_title" argument and the action_positive /
 * action_negative buttons show "x_pos_btn" / "x_neg_btn" (a button without a label is hidden) and
 * call onPositiveClick / onNegativeClick.
 */
abstract class BaseDialog : SafeDialogFragment() {

    /** The texts a dialog is opened with; the caller puts them into its arguments. */
    open class Holder {
        var title: String? = null
        var positiveButton: String? = null
        var negativeButton: String? = null
        var extras: Bundle = Bundle()
    }

    /** Base of a dialog's argument set. */
    open class Builder

    abstract fun getLayoutResId(): Int

    open fun bindView(view: View) {}

    open fun getDialogWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    open fun getDialogHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    /** Further window settings (background, flags) after the size is set. */
    open fun setupWindow(window: Window) {}

    /** Closes the dialog; a subclass that keeps it open doesn't call super. */
    open fun onPositiveClick() = dismissAllowingStateLoss()

    open fun onNegativeClick() = dismissAllowingStateLoss()

    fun showFragment(manager: FragmentManager, tag: String?) = show(manager, tag)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(getLayoutResId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments ?: Bundle()
        view.findViewById<TextView>(R.id.dialog_title)?.text = args.getString("x_title")
        bindButton(view.findViewById(R.id.action_positive), args.getString("x_pos_btn")) { onPositiveClick() }
        bindButton(view.findViewById(R.id.action_negative), args.getString("x_neg_btn")) { onNegativeClick() }
        bindView(view)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            it.setLayout(getDialogWidth(), getDialogHeight())
            setupWindow(it)
        }
    }

    private fun bindButton(button: TextView?, label: String?, onClick: () -> Unit) {
        button ?: return
        button.text = label
        button.visibility = if (label == null) View.GONE else View.VISIBLE
        button.setOnClickListener { onClick() }
    }
}
