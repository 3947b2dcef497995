/*
 * Holds a ConstraintLayout root, one image and four texts; the constructor assigns each argument
 * to its final field and getRoot returns the root. Nothing here looks views up.
 */
package ui.viewbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ConstraintImageTextsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView textView;

    @NonNull
    public final TextView thirdText;

    /**
     * Note the order: firstText, secondText, textView, then thirdText, with all four TextView
     * arguments bound by position alone.
     */
    public ConstraintImageTextsBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView imageView, @NonNull TextView firstText,
            @NonNull TextView secondText, @NonNull TextView textView,
            @NonNull TextView thirdText) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.textView = textView;
        this.thirdText = thirdText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
