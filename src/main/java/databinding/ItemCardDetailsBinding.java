/*
 * Plain view binding for the card-detail row, with no data-binding runtime. bind looks up each of
 * the four children by id, throws if one is missing, and passes them with the root to the private
 * constructor. Both inflate overloads end in bind, so every instance has all four children set,
 * and getRoot returns the row's root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.kddi.kdla.jp.R;

/**
 * View binding of one card-detail row: the detail with its icon and the value with its icon.
 */
public final class ItemCardDetailsBinding implements ViewBinding {
    /**
     * Private because getRoot is its accessor; it is the same view passed to bind, cast to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView detailIcon;

    @NonNull
    public final TextView detail;

    @NonNull
    public final TextView value;

    @NonNull
    public final ImageView valueIcon;

    private ItemCardDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView detailIcon, @NonNull TextView detail, @NonNull TextView value, @NonNull ImageView valueIcon) {
        this.rootView = rootView;
        this.detailIcon = detailIcon;
        this.detail = detail;
        this.value = value;
        this.valueIcon = valueIcon;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCardDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the call returns the row itself, not parent, so bind below gets
        // the row; attaching happens by hand afterwards.
        View root = inflater.inflate(R.layout.item_card_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCardDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /** Throws NullPointerException, naming the id, when the view lacks one of the bound children. */
    @NonNull
    public static ItemCardDetailsBinding bind(@NonNull View rootView) {
        // Each lookup is checked before the next, so only the first missing id is reported, with
        // its full resource name in the message.
        ImageView detailIcon = rootView.findViewById(R.id.detail_icon);
        if (detailIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.detail_icon));
        }
        TextView detail = rootView.findViewById(R.id.detail);
        if (detail == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.detail));
        }
        TextView value = rootView.findViewById(R.id.value);
        if (value == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.value));
        }
        ImageView valueIcon = rootView.findViewById(R.id.value_icon);
        if (valueIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.value_icon));
        }
        // The root must itself be a ConstraintLayout, or this cast throws ClassCastException after
        // all four children were found.
        return new ItemCardDetailsBinding((ConstraintLayout) rootView, detailIcon, detail, value, valueIcon);
    }
}
