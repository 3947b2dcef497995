/*
 * Holds two TextViews, the first of which is itself the root that getRoot returns; the constructor
 * just stores both, with no lookup or check.
 */
package ui.viewbinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class TextPairBinding implements ViewBinding {
    @NonNull
    public final TextView rootView;

    @NonNull
    public final TextView subtitleView;

    public TextPairBinding(@NonNull TextView rootView, @NonNull TextView subtitleView) {
        this.rootView = rootView;
        this.subtitleView = subtitleView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
