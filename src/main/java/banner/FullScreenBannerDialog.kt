/*
 * Shows a banner in a dialog fragment. The banner is read from the fragment arguments when the
 * view is inflated. Its image and click handlers are set up in onActivityCreated, which runs after
 * onCreateView, and onStart sizes the window. The host becomes the listener only when it
 * implements ActionListener.
 */
package banner

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import app.dispatch2.ActionListener
import com.alsabex.api.model.common.Action
import com.alsabex.quilt.adapter.cadapters.ClickActionListener3
import com.alsabex.selfcare.core.di.ImageLoader
import com.alsabex.selfcare.discover.dailypack.ViewClickDispatcher
import com.kddi.kdla.jp.R
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import app.dialog2.SafeDialogFragment

class FullScreenBannerDialog : SafeDialogFragment() {

    /**
     * Null until onCreateView reads the arguments; if it stays null, the image load is given a
     * null URL.
     */
    internal var banner: Action.FullScreenBanner? = null
    internal var listener: ActionListener? = null

    companion object {
        const val DEFAULT_CODE = 0
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Without a dialog, none of the views below are looked up or wired.
        val dialog = dialog ?: return

        dialog.findViewById<RelativeLayout>(R.id.progress_layout).visibility = View.GONE

        dialog.findViewById<ImageView>(R.id.close_button).setOnClickListener(ViewClickDispatcher(11, dialog))
        dialog.findViewById<ImageView>(R.id.notification_image).let {
            // Glide's shared center-crop options, built once and reused by every later load.
            ImageLoader
                    .with(it)
                    .load(banner?.imageUrl)
                    .apply(RequestOptions.centerCropTransform()
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                    .into(it)

            it.setOnClickListener(ClickActionListener3(this, 7, dialog))
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Set back to null when the host does not implement ActionListener, so attaching to a
        // different host never keeps a stale listener.
        listener = if (context is ActionListener) context else null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.full_image_dialog_layout, container, false)
        if (view != null) {
            // Expects the banner under the key x-result; a missing argument or key leaves banner
            // null.
            banner = arguments?.getSerializable("x-result") as Action.FullScreenBanner?
        }
        return view
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog ?: return
        val width = requireContext().resources.displayMetrics.widthPixels
        // set width to 95% of screen
        val dialogWith = (width * 0.95f).toInt()
        val window = dialog.window ?: return
        window.setLayout(dialogWith, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setBackgroundDrawableResource(android.R.color.transparent)
    }
}
