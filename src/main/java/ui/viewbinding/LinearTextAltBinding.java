/*
 * Binds a LinearLayout that contains a text with the id text_view: bind looks the text up among
 * the root's children and throws an exception naming the id if it is absent. Otherwise it wraps
 * the text with the root, and getRoot returns the LinearLayout.
 */
package ui.viewbinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import com.kddi.kdla.jp.R;
import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class LinearTextAltBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView textView;

    public LinearTextAltBinding(@NonNull LinearLayout rootView, @NonNull TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LinearTextAltBinding bind(@NonNull View rootView) {
        TextView textView = ViewBindings.findChildViewById(rootView, R.id.text_view);
        if (textView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.text_view)));
        }
        // The root is cast after the lookup, so a missing text reports the missing id even when
        // the root is not a LinearLayout.
        return new LinearTextAltBinding((LinearLayout) rootView, textView);
    }
}
