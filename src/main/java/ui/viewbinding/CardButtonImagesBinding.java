/*
 * Keeps the views of a card layout with one button, three images and four texts as final fields,
 * so callers can read them without repeated id lookups. The constructor stores the nine arguments
 * in parameter order and does no lookup or check of its own, and getRoot returns the
 * MaterialCardView root.
 */
package ui.viewbinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;

public final class CardButtonImagesBinding implements ViewBinding {
    @NonNull
    public final MaterialCardView rootView;

    @NonNull
    public final Button button;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ImageView badgeView;

    @NonNull
    public final TextView textA;

    @NonNull
    public final TextView textB;

    @NonNull
    public final TextView textC;

    @NonNull
    public final TextView textD;

    /**
     * Arguments are matched by position, and several share a type, so swapping two ImageView or
     * TextView arguments still compiles but wires the wrong view.
     */
    public CardButtonImagesBinding(@NonNull MaterialCardView rootView, @NonNull Button button,
            @NonNull ImageView iconView, @NonNull ImageView imageView,
            @NonNull ImageView badgeView, @NonNull TextView textA,
            @NonNull TextView textB, @NonNull TextView textC, @NonNull TextView textD) {
        this.rootView = rootView;
        this.button = button;
        this.iconView = iconView;
        this.imageView = imageView;
        this.badgeView = badgeView;
        this.textA = textA;
        this.textB = textB;
        this.textC = textC;
        this.textD = textD;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
