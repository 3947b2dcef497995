/*
 * Binds a LinearLayout with a subtitle text and a title text. bind casts the root first, then
 * finds the subtitle and the title by id under it, and builds the holder; a missing view ends in
 * an exception naming its id. getRoot returns the LinearLayout.
 */
package ui.viewbinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;
import com.kddi.kdla.jp.R;

import androidx.viewbinding.ViewBinding;

public final class LinearSubtitleTitleBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    public LinearSubtitleTitleBinding(@NonNull LinearLayout rootView,
            @NonNull TextView subtitleText, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LinearSubtitleTitleBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The cast runs before any lookup, so a root of another type throws ClassCastException
            // even if both texts exist.
            LinearLayout linearLayout = (LinearLayout) rootView;
            id = R.id.subtitle;
            // Looks up the child view with the given id
            TextView subtitleText = (TextView)ViewBindings.findChildViewById(rootView, id);
            if (subtitleText != null) {
                // This id comes from a different package's R class than R.id.subtitle, and the
                // title view in the layout must carry exactly this id or the lookup returns null.
                id = zendesk.chat.R.id.title;
                TextView titleText = (TextView)ViewBindings.findChildViewById(rootView, id);
                if (titleText != null) {
                    return new LinearSubtitleTitleBinding(linearLayout, subtitleText, titleText);
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
