/*
 * Inflates a one-line text layout and wraps its subtitle view. inflate builds the view tree,
 * attaches it to the parent if asked, then checks that the subtitle exists before returning the
 * binding.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.kddi.kdla.jp.R;

/** The views of layout_quilt_component_tile_text2: one line of text. */
public final class LayoutQuiltComponentTileText2Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView subtitle;

    private LayoutQuiltComponentTileText2Binding(@NonNull LinearLayout rootView,
            @NonNull TextView subtitle) {
        this.rootView = rootView;
        this.subtitle = subtitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutQuiltComponentTileText2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater take layout params from the parent without
        // attaching yet, so attaching is decided only by the step below.
        View root = inflater.inflate(R.layout.layout_quilt_component_tile_text2, parent, false);
        // When attachToParent is set, parent must be non-null, because the root is added to it
        // here.
        if (attachToParent) {
            parent.addView(root);
        }
        TextView subtitle = root.findViewById(R.id.subtitle);
        if (subtitle == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(R.id.subtitle)));
        }
        // The layout's root must be a LinearLayout for this cast to succeed.
        return new LayoutQuiltComponentTileText2Binding((LinearLayout) root, subtitle);
    }
}
