/*
 * Connects the card-activation layout's three id-tagged views to typed fields through the
 * data-binding runtime, with no variables to bind. The constructor gathers the views with
 * mapBindings and stores them. It then tags the root with this binding and calls invalidateAll,
 * which sets the dirty flag and requests a rebind. executeBindings then only clears that flag.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kddi.kdla.jp.R;

/**
 * Binds the physical-card activation screen: the card code input and the submit button.
 */
public class FragmentSphereActivatePhysicalCardBinding extends ViewDataBinding {
    /**
     * Gives each tagged view id its slot in the array that mapBindings returns; slots start at 1,
     * which is why the array size is 4 for three views.
     */
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.active_physical_card_input, 1);
        VIEW_IDS.put(R.id.submit_button, 2);
        VIEW_IDS.put(R.id.vm, 3);
    }

    @NonNull
    public final EditText activePhysicalCardInput;

    @NonNull
    public final Button submitButton;

    @NonNull
    public final View vm;

    /**
     * Begins with every bit set, is set to 1 by invalidateAll and cleared to 0 by executeBindings;
     * hasPendingBindings just tests it for non-zero.
     */
    private long dirtyFlags = -1L;

    public FragmentSphereActivatePhysicalCardBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        Object[] views = mapBindings(component, root, 4, null, VIEW_IDS);
        super(component, root, 0);
        this.activePhysicalCardInput = (EditText) views[1];
        this.submitButton = (Button) views[2];
        this.vm = (View) views[3];
        root.setTag(null);
        // Storing this binding under the dataBinding key lets it be fetched again from the root
        // view instead of mapping the hierarchy a second time.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @NonNull
    public static FragmentSphereActivatePhysicalCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_sphere_activate_physical_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentSphereActivatePhysicalCardBinding(null, root);
    }

    @NonNull
    public static FragmentSphereActivatePhysicalCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSphereActivatePhysicalCardBinding bind(@NonNull View view) {
        return new FragmentSphereActivatePhysicalCardBinding(null, view);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
