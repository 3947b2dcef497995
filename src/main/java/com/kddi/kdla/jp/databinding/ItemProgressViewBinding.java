/*
 * Binds item_progress_view. bind checks that the progress bar, side image and subtitle exist under
 * the given root before it builds the binding, and the root serves as both rootView and container.
 */
package com.kddi.kdla.jp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.kddi.kdla.jp.R;

/** The views of item_progress_view: a side image, a progress bar and its description text. */
public final class ItemProgressViewBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final ImageView sideImage;

    @NonNull
    public final TextView subTitle;

    private ItemProgressViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container, @NonNull ProgressBar progressBar, @NonNull ImageView sideImage, @NonNull TextView subTitle) {
        this.rootView = rootView;
        this.container = container;
        this.progressBar = progressBar;
        this.sideImage = sideImage;
        this.subTitle = subTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemProgressViewBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so when a lookup fails the exception names
        // that view's resource.
        int id = R.id.progressBar;
        ProgressBar progressBar = rootView.findViewById(id);
        if (progressBar != null) {
            id = R.id.sideImage;
            ImageView sideImage = rootView.findViewById(id);
            if (sideImage != null) {
                id = R.id.subTitle;
                TextView subTitle = rootView.findViewById(id);
                if (subTitle != null) {
                    // container is the root view itself, so both fields point to one LinearLayout.
                    // The cast throws if the root is another view type.
                    return new ItemProgressViewBinding((LinearLayout) rootView, (LinearLayout) rootView, progressBar, sideImage, subTitle);
                }
            }
        }
        // For example, if the progress bar is found but the side image is not, id is
        // R.id.sideImage and the message ends with that id's full resource name.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
