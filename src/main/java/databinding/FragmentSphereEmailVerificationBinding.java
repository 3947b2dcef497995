/*
 * Wraps the e-mail verification layout so callers reach its input, button and progress bar as
 * typed fields. Either inflate overload inflates the layout and passes the root to the
 * constructor, while bind wraps a view that already exists; both end with the root tagged and a
 * rebind requested. No variables or observable fields are declared, so a rebind changes no view
 * and only resets the dirty flag.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kddi.kdla.jp.R;

/**
 * Binds the e-mail verification screen: the address input, the verify button and the progress bar.
 */
public class FragmentSphereEmailVerificationBinding extends ViewDataBinding {
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.email_edit_text, 1);
        VIEW_IDS.put(R.id.verify_email, 2);
        VIEW_IDS.put(R.id.pb_loading, 3);
    }

    @NonNull
    public final AppCompatEditText emailEditText;

    @NonNull
    public final Button verifyButton;

    @NonNull
    public final ProgressBar pbLoading;

    private long dirtyFlags = -1L;

    public FragmentSphereEmailVerificationBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // Walks the hierarchy under root once, placing each view whose id appears in VIEW_IDS at
        // its mapped slot; size 4 covers slots 0 to 3, and slot 0 is not read here.
        Object[] views = mapBindings(component, root, 4, null, VIEW_IDS);
        super(component, root, 0);
        this.emailEditText = (AppCompatEditText) views[1];
        this.verifyButton = (Button) views[2];
        this.pbLoading = (ProgressBar) views[3];
        root.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @NonNull
    public static FragmentSphereEmailVerificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets it supply layout params without adding the
        // view; the addView below adds it only on request, so parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_sphere_email_verification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentSphereEmailVerificationBinding(null, root);
    }

    @NonNull
    public static FragmentSphereEmailVerificationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSphereEmailVerificationBinding bind(@NonNull View view) {
        return new FragmentSphereEmailVerificationBinding(null, view);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the 0 passed to super), so no field change ever
        // triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }
}
