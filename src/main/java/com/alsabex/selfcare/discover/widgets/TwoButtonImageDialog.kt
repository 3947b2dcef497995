/*
 * Shows a two-button dialog with an image, filled from a DialogInfo passed in the fragment
 * arguments under the key "dialog_info". The caller must put that parcel in the arguments before
 * the view is created. onCreateView binds the layout. onViewCreated reads the parcel, fills the
 * texts and image, and attaches the button listeners. For the limit-reached type it also shakes
 * the image. DialogInfo travels as a Parcelable whose write order and read order must stay in
 * step.
 */
package com.alsabex.selfcare.discover.widgets

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.CycleInterpolator
import android.view.animation.TranslateAnimation
import androidx.core.content.ContextCompat
import com.alsabex.selfcare.data.map.ViewClickDispatcher
import com.alsabex.selfcare.data.map.ViewClickHandler
import com.kddi.kdla.jp.R
import app.ui.binding.ListItemBinding
import app.dialog2.SafeDialogFragment

class TwoButtonImageDialog : SafeDialogFragment() {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.MovieDialogStyle)
    }

    private lateinit var binding: ListItemBinding
    /**
     * Assigned only in onViewCreated, and only when the arguments hold a DialogInfo. Reading it
     * earlier, or after the dialog closed itself because the arguments were missing, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dialogInfo: DialogInfo


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without a parent. The binding is set here so that onViewCreated can use it.
        return inflater.inflate(R.layout.dialog_two_buttons_image, null, false).apply {
            binding = ListItemBinding.bind(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments there is nothing to show, so the dialog closes itself. If cancel
        // throws IllegalStateException, dismiss() is used instead.
        val dialogInfo =  arguments?.getParcelable<DialogInfo>("dialog_info")
        if (dialogInfo == null) {
            try {
                cancel(false, false)
            } catch (e: IllegalStateException) {
                dismiss()
            }
            return
        }

        this.dialogInfo = dialogInfo
        binding.subtitleText.text = dialogInfo.heading
        binding.titleText.text = dialogInfo.body
        binding.firstButton.text = dialogInfo.primaryButton
        binding.secondButton.text = dialogInfo.secondaryButton
        // The image is set only while the fragment is attached to an activity, which supplies the
        // context for resolving the drawable id.
        activity?.let {
            binding.imageView.setImageDrawable(ContextCompat.getDrawable(it, dialogInfo.drawableResId))
        }
        binding.secondButton.setOnClickListener(ViewClickHandler(2, this))
        binding.firstButton.setOnClickListener(ViewClickDispatcher(3, this))

        when(dialogInfo.actionType) {
            DialogActionType.ENABLE_NOTIFICATION -> {
            }
            DialogActionType.SAVE_CINEMA_LIMIT_REACHED -> {
                // Shake the image horizontally
                val shakeAnim = TranslateAnimation(0f, 10f, 0f, 0f)
                shakeAnim.duration = 500
                // CycleInterpolator(5f) runs five sine cycles over 500 ms. The image swings
                // between -10 and +10 pixels about every 100 ms and ends at its start position.
                shakeAnim.interpolator = CycleInterpolator(5f)
                binding.imageView.startAnimation(shakeAnim)
            }
        }
    }

    data class DialogInfo(
            val heading: String,
            val drawableResId: Int,
            val body: String,
            val primaryButton: String,
            val secondaryButton: String,
            val actionType: DialogActionType,
            val parentPageId: String
        ) : Parcelable {

        /**
         * Fields are written in constructor order, with actionType written as its enum name.
         * createFromParcel must read them back in exactly this order.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.apply {
                writeString(heading)
                writeInt(drawableResId)
                writeString(body)
                writeString(primaryButton)
                writeString(secondaryButton)
                writeString(actionType.name)
                writeString(parentPageId)
            }
        }

        override fun describeContents(): Int = 0

        class DialogInfoCreator : Parcelable.Creator<DialogInfo> {
            override fun createFromParcel(parcel: Parcel): DialogInfo {
                // Every string is asserted non-null. valueOf throws IllegalArgumentException if
                // the stored name matches no DialogActionType constant, so renaming a constant
                // breaks parcels written with the old name.
                return DialogInfo(
                        parcel.readString()!!,
                        parcel.readInt(),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        DialogActionType.valueOf(parcel.readString()!!),
                        parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<DialogInfo?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<DialogInfo> = DialogInfoCreator()
        }
    }

    enum class DialogActionType {
        ENABLE_NOTIFICATION,
        SAVE_CINEMA_LIMIT_REACHED
    }
}
