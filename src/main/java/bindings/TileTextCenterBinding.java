/*
 * Wraps a tile root that must be a LinearLayout holding a title and a subtitle TextView. bind
 * looks both up and builds the binding through the private constructor, so bind is the only way to
 * get one.
 */
package bindings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.kddi.kdla.jp.R;

/** The views of quilt_component_tile_text_center: a centred title over a subtitle. */
public final class TileTextCenterBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    private TileTextCenterBinding(@NonNull LinearLayout rootView, @NonNull TextView title,
            @NonNull TextView subtitle) {
        this.rootView = rootView;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TileTextCenterBinding bind(@NonNull View rootView) {
        // id always holds the id last looked up, so the exception names the first missing view: a
        // present title and an absent subtitle report the subtitle's resource name.
        int id = R.id.title;
        TextView title = rootView.findViewById(id);
        if (title != null) {
            id = R.id.subtitle;
            TextView subtitle = rootView.findViewById(id);
            if (subtitle != null) {
                // A root that is not a LinearLayout throws ClassCastException here.
                return new TileTextCenterBinding((LinearLayout) rootView, title, subtitle);
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
