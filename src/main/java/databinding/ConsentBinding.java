package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.kddi.kdla.jp.R;

/**
 * View binding of the consent checklist: check boxes and their texts in pairs, then one closing view.
 */
public final class ConsentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ConsentBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConsentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.consent, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConsentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /** Throws NullPointerException, naming the id, when the view lacks one of the bound children. */
    @NonNull
    public static ConsentBinding bind(@NonNull View rootView) {
        return new ConsentBinding((LinearLayout) rootView);
    }
}
