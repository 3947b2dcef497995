/*
 * Keeps the twelve leaderboard views listed in VIEW_IDS, each cast from the slot that mapBindings
 * fills, and declares no binding variables. Building the binding marks a rebind pending. The only
 * rebind work is clearing that mark, and nothing in this class writes to the views.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kddi.kdla.jp.R;

/**
 * Binds the referral leaderboard screen: its header and the user avatar, the pages of leaders
 * with their tabs, and the summary (reward days left, how to refer, picture).
 */
public class FragmentLeaderboardBinding extends ViewDataBinding {
    /**
     * Slots run from 1 to 12, so the array size of 13 is one past dp_image's slot 12.
     */
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.content_header, 1);
        VIEW_IDS.put(R.id.avatar, 2);
        VIEW_IDS.put(R.id.tab_container, 3);
        VIEW_IDS.put(R.id.indicator, 4);
        VIEW_IDS.put(R.id.scroll_view, 5);
        VIEW_IDS.put(R.id.pager, 6);
        VIEW_IDS.put(R.id.tabs, 7);
        VIEW_IDS.put(R.id.title_container, 8);
        VIEW_IDS.put(R.id.txt_reward_day_left, 9);
        VIEW_IDS.put(R.id.txt_how_to_refer_title, 10);
        VIEW_IDS.put(R.id.txt_how_to_refer, 11);
        VIEW_IDS.put(R.id.dp_image, 12);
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

    @NonNull
    public final ViewPager pager;

    @NonNull
    public final TabLayout tabs;

    @NonNull
    public final View titleContainer;

    @NonNull
    public final TextView txtRewardDayLeft;

    @NonNull
    public final TextView txtHowToReferTitle;

    @NonNull
    public final TextView txtHowToRefer;

    @NonNull
    public final ImageView dpImage;

    private long dirtyFlags = -1L;

    public FragmentLeaderboardBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // The array has 13 slots. Index 0 is not read here, and indices 1 to 12 follow VIEW_IDS.
        Object[] views = mapBindings(component, root, 13, null, VIEW_IDS);
        super(component, root, 0);
        // Each cast must match the view type in the layout. contentHeader, tabContainer, indicator
        // and titleContainer are plain View fields, so any view type fits them.
        this.contentHeader = (View) views[1];
        this.avatar = (ImageView) views[2];
        this.tabContainer = (View) views[3];
        this.indicator = (View) views[4];
        this.scrollView = (ScrollView) views[5];
        // The ViewPager and TabLayout are only held here; this binding does not connect the tabs
        // to the pager.
        this.pager = (ViewPager) views[6];
        this.tabs = (TabLayout) views[7];
        this.titleContainer = (View) views[8];
        this.txtRewardDayLeft = (TextView) views[9];
        this.txtHowToReferTitle = (TextView) views[10];
        this.txtHowToRefer = (TextView) views[11];
        this.dpImage = (ImageView) views[12];
        root.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Leaves dirtyFlags at 1, so hasPendingBindings is true until executeBindings runs.
        invalidateAll();
    }

    @NonNull
    public static FragmentLeaderboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached keeps the layout's own root as the binding root. A true
        // attachToParent with a null parent fails at addView.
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
        // There is no check that view is a leaderboard root. mapBindings looks the ids up under
        // whatever view is given.
        return new FragmentLeaderboardBinding(null, view);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // No variables are declared, so every id is reported as not handled.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only the pending mark is cleared, and no view changes.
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
