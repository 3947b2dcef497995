/*
 * Shows a help screen whose layout is inflated in onCreateView and wired in onViewCreated: the
 * subtitle gets bold, underlined styling on a fixed character range, and the subtitle and the next
 * button each get a click handler that carries its own numeric code and this fragment. onAttach
 * must run first, because it reads the listener and the host from the attaching context.
 */
package app.fragments

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.dispatch2.ActionListener
import app.ui.FragmentFactory
import com.alsabex.commonui.fragments.onboarding.DispatchClickListener
import com.alsabex.commonui.fragments.onboarding.ViewClickDispatcher
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.kddi.kdla.jp.R

class HelpSpinAndWinFragment : BaseFragment() {
    /**
     * Set in onViewCreated, so reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var subtitle: TextView
    lateinit var btnNext: Button
    var listener: ActionListener? = null
    var host: FragmentFactory? = null

    override fun getInitialMessage(): String? {
        return "HelpSpinAndWinFragment"
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = if (context is ActionListener) context else null
        // Unlike listener, which falls back to null, this cast throws ClassCastException when the
        // attaching context does not implement FragmentFactory.
        host = context as FragmentFactory?
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_loylty, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        subtitle = view.findViewById(R.id.subtitle)
        btnNext = view.findViewById(R.id.action_next)
        btnNext.setTextColor(Color.WHITE)
        val format: String = getString(R.string.help_tearm_condition_desc)
        val content: SpannableString = SpannableString(format)
        // The range covers indices 5 to 7, three characters, so the string resource must be at
        // least 8 characters long or setSpan throws IndexOutOfBoundsException.
        content.setSpan(UnderlineSpan(), 5, 8, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        content.setSpan(StyleSpan(Typeface.BOLD), 5, 8, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        subtitle.setText(content)
        subtitle.setOnClickListener(ViewClickDispatcher(13, this))
        btnNext.setOnClickListener(DispatchClickListener(14, this))
    }

    override fun getScreenTag(): String? {
        return "HelpSpinAndWinFragment"
    }

    companion object {
        fun reset() {
            // no-op
        }
    }
}
