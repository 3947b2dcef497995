/*
 * Shows a ForegroundNotification as a dialog whose title and message come from the
 * "ForegroundNotification" parcelable in the fragment arguments. onAttach captures the host as a
 * navigation listener, onCreateView inflates the layout, onStart resizes the window, and
 * onViewCreated binds the text and buttons. The positive button asks the host to open
 * FragmentTag.MOBILE_PLANS2 and then dismisses; the negative button only dismisses.
 */
package app.foreground

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.dashboard.FragmentTag
import app.dashboard.IDashboardFragmentFactory
import app.dialog2.SafeDialogFragment
import com.alsabex.selfcare.data.model.ForegroundNotification
import com.kddi.kdla.jp.R

class ForegroundNotificationDialog : SafeDialogFragment() {
    private lateinit var title: TextView
    private lateinit var message: TextView
    private lateinit var positiveBtn: Button
    private lateinit var negativeBtn: Button

    private var listener: IDashboardFragmentFactory? = null

    companion object {
        const val DEFAULT_ARG: Int = 0
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Safe cast: a host that does not implement IDashboardFragmentFactory leaves listener
        // null, so the positive button then just dismisses without navigating.
        listener = context as? IDashboardFragmentFactory
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_foreground_notification, container, false)
    }

    override fun onStart() {
        super.onStart()
        // set width to 90% of the screen and make background transparent && default height to wrap_content
        dialog?.let {
            // Width is 90% of the display width in pixels, truncated by toInt; for example 1080 px
            // gives 972. Height wraps content, and the transparent window background leaves only
            // the inflated layout's own background visible.
            val width = (requireContext().resources.displayMetrics.widthPixels * 0.9f)
            it.window?.apply {
                setLayout(width.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
                setBackgroundDrawableResource(android.R.color.transparent)
            }
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        title = view.findViewById(R.id.title)
        message = view.findViewById(R.id.message)
        positiveBtn = view.findViewById(R.id.positiveBtn)
        negativeBtn = view.findViewById(R.id.negativeBtn)

        // If the arguments or the parcelable are missing, the views keep their layout text and
        // neither button gets a click listener.
        arguments?.let {
            val foregroundNotification: ForegroundNotification? = it.getParcelable("ForegroundNotification")
            foregroundNotification?.let { data ->
                title.text = data.title
                message.text = data.message

                positiveBtn.setOnClickListener {
                    listener?.navigateTo(FragmentTag.MOBILE_PLANS2)
                    dismiss()
                }

                negativeBtn.setOnClickListener {
                    dismiss()
                }
            }
        }
    }
}
