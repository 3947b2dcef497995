/*
 * Concrete data-binding class for the leaderboard row layout, built on LeaderItemBinding, which
 * receives the eight views as constructor arguments. The public constructor runs mapBindings once
 * and hands the array to a private constructor, since the views must be ready before the super
 * call. That constructor passes each slot to super, tags the root and requests a rebind.
 * invalidateAll sets the dirty flag, executeBindings clears it, and no variables are bound.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.kddi.kdla.jp.R;

import app.ui.binding.LeaderItemBinding;

/**
 * Binds one leaderboard row: rank, avatar, name, points, badge and the divider under the top three.
 */
public class ItemLeaderListBinding extends LeaderItemBinding {
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.leader_card, 1);
        VIEW_IDS.put(R.id.leader_image, 2);
        VIEW_IDS.put(R.id.leader_badge_image, 3);
        VIEW_IDS.put(R.id.leader_badge_text, 4);
        VIEW_IDS.put(R.id.leader_rank, 5);
        VIEW_IDS.put(R.id.leader_name, 6);
        VIEW_IDS.put(R.id.leader_points, 7);
        VIEW_IDS.put(R.id.divider, 8);
    }

    private long dirtyFlags = -1L;

    public ItemLeaderListBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root, mapBindings(component, root, 9, null, VIEW_IDS));
    }

    private ItemLeaderListBinding(@Nullable DataBindingComponent component, @NonNull View root, Object[] views) {
        // Arguments follow the parameter order of LeaderItemBinding's constructor, not slot order.
        // Slot 2 (leader_image) comes first and slot 1 (leader_card, cast to RelativeLayout)
        // sixth, so a changed slot must be changed both in VIEW_IDS and here.
        super(component, root, (ImageView) views[2], (View) views[8], (TextView) views[6], (TextView) views[5], (TextView) views[7], (RelativeLayout) views[1], (TextView) views[4], (ImageView) views[3]);
        root.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @NonNull
    public static ItemLeaderListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Only this three-argument inflate exists here; a caller with no parent passes null and
        // false.
        View root = inflater.inflate(R.layout.item_leader_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ItemLeaderListBinding(null, root);
    }

    @NonNull
    public static ItemLeaderListBinding bind(@NonNull View view) {
        return new ItemLeaderListBinding(null, view);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Every variableId is refused, so no value passed here reaches the views.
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
