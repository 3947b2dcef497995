package dialog

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.dialog2.SafeDialogFragment
import com.kddi.kdla.jp.R

/**
 * The app's message dialog: a title, a message, an optional icon and up to two buttons, read from
 * its arguments ("x_title", "x-msg", "x_icon", "x_pos_btn", "x_neg_btn"; a missing button is not
 * shown). A button hands the result to the target fragment: RESULT_OK for the positive one,
 * RESULT_CANCELED for the negative one, with the dialog's arguments under "x_base_bundle".
 */
class SphereDialogFragment : SafeDialogFragment() {

    /** What the dialog shows; the button texts go by several names in the callers. */
    open class DialogBuilder {
        open class DialogParams {
            var title: String? = null
            var message: String? = null
            var positiveButton: String? = null
            var negativeButton: String? = null
            var iconRes: Int = 0
            var extras: Bundle = Bundle()

            var description by ::message
            var buttonText by ::positiveButton
            var posBtn by ::positiveButton
            var posButton by ::positiveButton
            var positiveButtonText by ::positiveButton
            var positiveButtonTitle by ::positiveButton
            var positiveText by ::positiveButton
            var primaryBtn by ::positiveButton
            var negButton by ::negativeButton
            var negativeButtonText by ::negativeButton
            var secondaryBtn by ::negativeButton
            var confirmButton by ::positiveButton
            var cancelButton by ::negativeButton

            fun toArguments() = Bundle().apply {
                putString("x_title", title)
                putString("x-msg", message)
                putInt("x_icon", iconRes)
                putString("x_pos_btn", positiveButton)
                putString("x_neg_btn", negativeButton)
                putAll(extras)
            }
        }

        private val params = DialogParams()
        private var requestCode = 0

        /** The result goes to the screens of [activity]'s fragment manager (no target fragment). */
        fun withActivity(activity: Activity?) = this

        fun withRequestCode(requestCode: Int) = apply { this.requestCode = requestCode }

        @JvmName("makeParams")
        fun make(block: DialogParams.() -> Unit) = apply { params.block() }

        fun build() = create(params).apply { requireArguments().putInt("x_request_code", requestCode) }

        companion object {
            @JvmStatic fun make(block: DialogParams.() -> Unit) = SphereDialogFragment.make(block)
            @JvmStatic fun build(params: DialogParams) = create(params)
        }
    }

    /** Shows the dialog in [manager] under its own tag. */
    fun show(manager: FragmentManager?) {
        manager?.let { show(it, "SphereDialogFragment") }
    }

    object Params { class Builder : DialogBuilder.DialogParams() }
    object Factory { class DialogData : DialogBuilder.DialogParams() }
    object Config { class Builder : DialogBuilder.DialogParams() }

    class Builder {
        companion object {
            @JvmStatic fun make(block: DialogBuilder.DialogParams.() -> Unit) = SphereDialogFragment.make(block)
        }
    }

    companion object {
        class Builder : DialogBuilder.DialogParams()

        @JvmStatic
        fun create(params: DialogBuilder.DialogParams) = SphereDialogFragment().apply { arguments = params.toArguments() }

        @JvmStatic
        fun make(block: DialogBuilder.DialogParams.() -> Unit) = create(DialogBuilder.DialogParams().apply(block))

        /** Makes the dialog, answering [target] under [requestCode], and shows it in [manager]. */
        @JvmStatic
        fun make(manager: FragmentManager, target: Fragment, requestCode: Int, block: DialogBuilder.DialogParams.() -> Unit) =
            make(block).also {
                it.setTargetFragment(target, requestCode)
                it.show(manager, "SphereDialogFragment")
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_sphere_message, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments ?: Bundle()
        view.findViewById<TextView>(R.id.dialog_title).show(args.getString("x_title"))
        view.findViewById<TextView>(R.id.tvMessage).show(args.getString("x-msg"))
        view.findViewById<ImageView>(R.id.dialog_icon).run {
            val icon = args.getInt("x_icon")
            if (icon != 0) setImageResource(icon) else visibility = View.GONE
        }
        view.findViewById<TextView>(R.id.action_positive).run {
            show(args.getString("x_pos_btn"))
            setOnClickListener { deliverResult(Activity.RESULT_OK) }
        }
        view.findViewById<TextView>(R.id.action_negative).run {
            show(args.getString("x_neg_btn"))
            setOnClickListener { deliverResult(Activity.RESULT_CANCELED) }
        }
    }

    private fun TextView.show(value: String?) {
        text = value
        visibility = if (value == null) View.GONE else View.VISIBLE
    }

    /** Gives the target the button's result and closes the dialog. */
    private fun deliverResult(resultCode: Int) {
        val data = Intent().putExtra("x_base_bundle", arguments)
        val target = targetFragment
        if (target != null) target.onActivityResult(targetRequestCode, resultCode, data)
        // Built for an activity: its other screens get the result under the builder's request code.
        else arguments?.getInt("x_request_code", 0)?.takeIf { it != 0 }?.let { code ->
            parentFragmentManager.fragments.filter { it !== this }.forEach { it.onActivityResult(code, resultCode, data) }
        }
        dismissAllowingStateLoss()
    }
}
