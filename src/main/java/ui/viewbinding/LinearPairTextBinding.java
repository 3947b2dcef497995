/*
 * Holds a LinearLayout rootView, a second LinearLayout field named rootLayout and one TextView;
 * the constructor stores them as given and getRoot returns rootView, not rootLayout. No lookup
 * happens here.
 */
package ui.viewbinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class LinearPairTextBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView textView;

    public LinearPairTextBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout rootLayout, @NonNull TextView textView) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.textView = textView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
