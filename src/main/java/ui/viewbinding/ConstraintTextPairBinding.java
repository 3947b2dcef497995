/*
 * Binds a ConstraintLayout with a title text and a value text: bind finds the title, then the
 * value, under the root and builds the holder, or throws an exception naming the first missing id.
 * getRoot returns the layout.
 */
package ui.viewbinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.kddi.kdla.jp.R;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ConstraintTextPairBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView valueText;

    public ConstraintTextPairBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView titleText, @NonNull TextView valueText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.valueText = valueText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /** Binds a layout whose two texts have the ids of these fields. */
    @NonNull
    public static ConstraintTextPairBinding bind(@NonNull View rootView) {
        // id is updated before each lookup so that the error path below can name the id that
        // returned null; if the title is found and the value is missing, it names R.id.valueText.
        int id = R.id.titleText;
        TextView titleText = rootView.findViewById(id);
        if (titleText != null) {
            id = R.id.valueText;
            TextView valueText = rootView.findViewById(id);
            if (valueText != null) {
                return new ConstraintTextPairBinding((ConstraintLayout) rootView, titleText, valueText);
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
