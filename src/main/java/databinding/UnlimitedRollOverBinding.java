/*
 * Wraps the roll-over screen's root SwipeRefreshLayout with its tab layout, pager and refresh
 * view. inflate creates the layout detached, attaches it by hand if asked, and passes the root to
 * bind. bind looks up each required child by id and builds the binding only when all three are
 * found. Because the constructor is private, bind is the only way in, so every instance holds
 * non-null views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.kddi.kdla.jp.R;

/**
 * View binding of the roll-over screen: the pull-to-refresh layout, the tabs and their pager.
 */
public final class UnlimitedRollOverBinding implements ViewBinding {
    @NonNull
    private final SwipeRefreshLayout rootView;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager2 viewPager2;

    @NonNull
    public final SwipeRefreshLayout refreshView;

    /**
     * Private, so each instance comes from bind after its null checks.
     */
    private UnlimitedRollOverBinding(@NonNull SwipeRefreshLayout rootView, @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager2, @NonNull SwipeRefreshLayout refreshView) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.viewPager2 = viewPager2;
        this.refreshView = refreshView;
    }

    @Override
    @NonNull
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UnlimitedRollOverBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the parent only supplies layout parameters; attachToParent true
        // then needs a non-null parent.
        View root = inflater.inflate(R.layout.unlimited_roll_over, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The freshly inflated root goes through the same checks as an existing view.
        return bind(root);
    }

    @NonNull
    public static UnlimitedRollOverBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /** Throws NullPointerException, naming the id, when the view lacks one of the bound children. */
    @NonNull
    public static UnlimitedRollOverBinding bind(@NonNull View rootView) {
        // Children are checked in order tab_layout, view_pager2, refresh_view, and the first
        // missing one throws, so later ones aren't looked up.
        TabLayout tabLayout = rootView.findViewById(R.id.tab_layout);
        if (tabLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tab_layout));
        }
        ViewPager2 viewPager2 = rootView.findViewById(R.id.view_pager2);
        if (viewPager2 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.view_pager2));
        }
        // findViewById also matches the view itself, so refreshView is the root whenever the root
        // carries the id refresh_view.
        SwipeRefreshLayout refreshView = rootView.findViewById(R.id.refresh_view);
        if (refreshView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.refresh_view));
        }
        // The root is cast without a check, so a root of any other type throws ClassCastException
        // here.
        return new UnlimitedRollOverBinding((SwipeRefreshLayout) rootView, tabLayout, viewPager2, refreshView);
    }
}
