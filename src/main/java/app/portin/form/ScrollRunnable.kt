/*
 * Animates the form's scroll position over 600 ms to 120dp, or to -120dp when the documents
 * section has been hidden.
 */
package app.portin.form

import android.animation.ObjectAnimator
import com.alsabex.selfcare.util.ViewUtils

class ScrollRunnable(private val formView: PortInFormView, private val docsHidden: Boolean) : Runnable {
    override fun run() {
        val value = if (!docsHidden) ViewUtils.dpToPx(120f, formView.context) else -ViewUtils.dpToPx(120f, formView.context)
        ObjectAnimator.ofInt(formView.viewHolder!!.scrollView, "scrollY", value).setDuration(600L).start()
    }
}
