/*
 * Shows a dialog that cannot be cancelled, whose layout resource and type come from the arguments
 * that newInstance stores. onCreateView inflates that layout. onViewCreated connects the optional
 * close and got-it buttons to onClick, which records the click and dismisses the dialog, and
 * shakes the optional icon when the type is ERROR.
 */
package com.alsabex.selfcare.discover.movies

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.CycleInterpolator
import android.view.animation.TranslateAnimation
import android.widget.Button
import android.widget.ImageView
import app.dialog2.SafeDialogFragment
import tracking.ClickTracker
import com.kddi.kdla.jp.R

class MovieInfoDialog : SafeDialogFragment(),
    View.OnClickListener {

    enum class DialogType {
        ERROR,
        DEFAULT
    }

    companion object {
        /**
         * The arguments are the only source of the layout and type, so instances should be made
         * through here.
         */
        fun newInstance(layout: Int, dialogType: DialogType): MovieInfoDialog = MovieInfoDialog().apply {
            arguments = Bundle().apply {
                putInt("LayoutResourceId", layout)
                putSerializable("DialogType", dialogType)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.MovieDialogStyle)
        // Back presses and outside taps do not close it; only the connected buttons do.
        setCancelable(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        arguments?.let {
            // Without arguments nothing is inflated, and the dialog has no view.
            val inflateRes = it.getInt("LayoutResourceId")
            return inflater.inflate(inflateRes, container, false) ?: return null
        }

        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val closeButton: View? = view.findViewById(R.id.closeDialog)
        val actionButton: Button? = view.findViewById(R.id.gotItButton)
        val dialogIcon = view.findViewById<ImageView>(R.id.dialogIcon)
        closeButton?.setOnClickListener(this)
        actionButton?.setOnClickListener(this)
        dialogIcon?.apply {
            if (arguments?.getSerializable("DialogType") == DialogType.ERROR) {
                // Moves the icon 10 px to the right and back; CycleInterpolator(5f) repeats that
                // five times over 500 ms.
                val shakeAnimation = TranslateAnimation(0f, 10f, 0f, 0f)
                shakeAnimation.duration = 500
                shakeAnimation.interpolator = CycleInterpolator(5f)
                startAnimation(shakeAnimation)
            }
        }
    }

    override fun onClick(v: View?) {
        ClickTracker.trackClick(v)
        dismiss()
    }
}
