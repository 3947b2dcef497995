/*
 * Declares a data-binding base that holds a coordinator layout, a swipe-refresh layout and a
 * RecyclerView. Its inflate() inflates the voucher list layout and wraps the result in
 * FragmentLayoutVoucherListBinding with no binding component, leaving the subclass to fill the
 * three fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.kddi.kdla.jp.R;

public abstract class RefreshListBaseBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;

    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;

    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;

    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    static {
        DEFAULT_VALUE = 0;
    }

    public RefreshListBaseBinding(Object _bindingComponent, View _root
            , CoordinatorLayout coordinatorLayout, SwipeRefreshLayout refreshLayout
            , RecyclerView recyclerView) {
        // 0 reserves no local observable field slots.
        super(_bindingComponent, _root, 0);
        this.coordinatorLayout = coordinatorLayout;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
    }

    /** The voucher list's layout, bound. */
    public static RefreshListBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The binding is built directly from LayoutInflater's result with a null component rather
        // than through DataBindingUtil, so no default component is applied.
        return new FragmentLayoutVoucherListBinding(null,
                inflater.inflate(R.layout.fragment_layout_voucher_list, root, attachToRoot));
    }
}
