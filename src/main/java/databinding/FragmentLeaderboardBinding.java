package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kddi.kdla.jp.R;

/**
 * Binds the referral leaderboard screen: its header and the user avatar.
 */
public class FragmentLeaderboardBinding extends ViewDataBinding {
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.content_header, 1);
        VIEW_IDS.put(R.id.avatar, 2);
        VIEW_IDS.put(R.id.tab_container, 3);
        VIEW_IDS.put(R.id.indicator, 4);
        VIEW_IDS.put(R.id.scroll_view, 5);
    }

    @NonNull
    public final View contentHeader;

    @NonNull
    public final ImageView avatar;

    @NonNull
    public final View tabContainer;

    @NonNull
    public final View indicator;

    @NonNull
    public final ScrollView scrollView;

    private long dirtyFlags = -1L;

    public FragmentLeaderboardBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        Object[] views = mapBindings(component, root, 6, null, VIEW_IDS);
        super(component, root, 0);
        this.contentHeader = (View) views[1];
        this.avatar = (ImageView) views[2];
        this.tabContainer = (View) views[3];
        this.indicator = (View) views[4];
        this.scrollView = (ScrollView) views[5];
        root.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @NonNull
    public static FragmentLeaderboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_leaderboard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentLeaderboardBinding(null, root);
    }

    @NonNull
    public static FragmentLeaderboardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLeaderboardBinding bind(@NonNull View view) {
        return new FragmentLeaderboardBinding(null, view);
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
