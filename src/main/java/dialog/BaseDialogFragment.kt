package dialog

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.dialog2.SafeDialogFragment
import com.kddi.kdla.jp.R

/**
 * A dialog opened with a Config's texts in its arguments: the title ("x_title"), and the positive
 * ("x_pos_btn"), negative ("x_neg_btn") and share ("x_share_btn") buttons, each hidden without a
 * label. Positive reports RESULT_OK to the target fragment and closes (onDismissed), share runs
 * onActionClicked, negative closes. A subclass names its layout and binds the rest of its views.
 */
abstract class BaseDialogFragment : SafeDialogFragment() {

    /** The texts a dialog is opened with; the caller puts them into its arguments. */
    open class Config {
        var dialogTitle: String? = null
        var positiveButtonText: String? = null
        var negativeButtonText: String? = null
        var shareButtonText: String? = null
        var imageUrl: String? = null
        var extras: Bundle = Bundle()
    }

    abstract val layoutResId: Int

    open fun onViewCreated(view: View) {}

    open fun onDismissed() {
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, null)
        dismissAllowingStateLoss()
    }

    open fun onActionClicked() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(layoutResId, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments ?: Bundle()
        view.findViewById<TextView>(R.id.dialog_title)?.text = args.getString("x_title")
        bindButton(view.findViewById(R.id.action_positive), args.getString("x_pos_btn")) { onDismissed() }
        bindButton(view.findViewById(R.id.action_negative), args.getString("x_neg_btn")) { dismissAllowingStateLoss() }
        bindButton(view.findViewById(R.id.action_share), args.getString("x_share_btn")) { onActionClicked() }
        onViewCreated(view)
    }

    private fun bindButton(button: TextView?, label: String?, onClick: () -> Unit) {
        button ?: return
        button.text = label
        button.visibility = if (label == null) View.GONE else View.VISIBLE
        button.setOnClickListener { onClick() }
    }
}
