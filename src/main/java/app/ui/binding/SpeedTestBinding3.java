/*
 * Binds a speed test screen whose root ConstraintLayout includes a toolbar. mapBindings fills 18
 * slots. The private constructor passes the buttons, texts, images, the run-diagnosis row and the
 * toolbar to the base class, links the toolbar to this binding and registers itself on the root.
 * invalidateAll, executeBindings, hasPendingBindings and setLifecycleOwner act on this binding and
 * then on the toolbar. invalidateAll sets dirtyFlags to 2, a toolbar field change ORs in 1, and
 * executeBindings clears it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.kddi.kdla.jp.R;

public final class SpeedTestBinding3 extends SpeedTestBinding2  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(18);
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0, the root, contains the toolbar include, which fills slot 1.
        sIncludes.setIncludes(0,
            new String[] {"toolbar"},
            new int[] {1},
            new int[] {com.kddi.kdla.jp.R.layout.toolbar});
        // These ids fill slots 2 to 17, so together with the root and the toolbar all 18 slots are
        // mapped.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.download_title, 2);
        sViewsWithIds.put(R.id.tvError, 3);
        sViewsWithIds.put(R.id.download, 4);
        sViewsWithIds.put(R.id.download_unit, 5);
        sViewsWithIds.put(R.id.disclaimer, 6);
        sViewsWithIds.put(R.id.speed_test, 7);
        sViewsWithIds.put(R.id.restart, 8);
        sViewsWithIds.put(R.id.pause, 9);
        sViewsWithIds.put(R.id.test_result_description, 10);
        sViewsWithIds.put(R.id.iv_speed_test_woman, 11);
        sViewsWithIds.put(R.id.iv_speed_test_man, 12);
        sViewsWithIds.put(R.id.ll_run_diagnostics, 13);
        sViewsWithIds.put(R.id.bt_run_diagnosis, 14);
        sViewsWithIds.put(R.id.bt_share_on_ig, 15);
        sViewsWithIds.put(R.id.bt_brag_on_ig, 16);
        sViewsWithIds.put(R.id.speed_test_animation, 17);
    }

    // Dirty flag
    public long dirtyFlags = -1L;

    public SpeedTestBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // A slot whose view the layout lacks stays null.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private SpeedTestBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The toolbar arrives from slot 1 as the fourteenth argument. The other arguments come
        // from slots 2 to 16, except 5, in the base class's order, and a view of the wrong type
        // throws ClassCastException.
        super(bindingComponent, root, (android.widget.Button) bindings[16], (android.widget.Button) bindings[14], (android.widget.Button) bindings[15], (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[2], (android.widget.ImageView) bindings[12], (android.widget.ImageView) bindings[11], (android.widget.LinearLayout) bindings[13], (android.widget.ImageView) bindings[9], (android.widget.ImageView) bindings[8], (android.widget.Button) bindings[7], (android.widget.TextView) bindings[10], (ToolbarBinding) bindings[1], (android.widget.TextView) bindings[3]);
        TextView downloadUnitText = (TextView) bindings[5];
        LottieAnimationView speedTestAnimation = (LottieAnimationView) bindings[17];
        ((ConstraintLayout) bindings[0]).setTag(null);
        // The toolbar is linked back to this binding only when present. It comes from super,
        // before invalidateAll() below calls toolbarBinding.invalidateAll().
        ViewDataBinding toolbar = this.toolbarBinding;
        if (toolbar != null) {
            setContainedBinding(toolbar);
        }
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public final void executeBindings() {
        // This binding's own flags are cleared first, then the toolbar's pending bindings run.
        synchronized (this) {
            dirtyFlags = 0L;
        }
        executeBindingsOn(toolbarBinding);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        // Reached only when this binding's flags are 0; pending toolbar work still makes this
        // binding pending.
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Example: dirtyFlags is 2 here, a toolbar field change with id 0 makes it 3, and
            // executeBindings sets it to 0.
            dirtyFlags = 2L;
        }
        // The toolbar is invalidated too, so one scheduled rebind refreshes both.
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        // Only local field 0 is handled, and the cast below treats it as the toolbar include.
        if (localFieldId != 0) {
            return false;
        }
        // object must be a ToolbarBinding or the cast throws.
        ToolbarBinding toolbar = (ToolbarBinding) object;
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public final void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the toolbar the same lifecycle owner, so its observers follow this screen.
        toolbarBinding.setLifecycleOwner(lifecycleOwner);
    }
}
