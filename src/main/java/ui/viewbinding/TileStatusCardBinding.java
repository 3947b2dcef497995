/*
 * Finds and holds an order card's status, id, date and product list. bind looks up the four
 * children in a fixed order and throws NullPointerException naming the first one missing. getRoot
 * returns the LinearLayout root.
 */
package ui.viewbinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.kddi.kdla.jp.R;

/** The views of quilt_comp_tile_status_card: an order's status, id, date and products. */
public final class TileStatusCardBinding implements ViewBinding {
    /**
     * Private; getRoot exposes it typed as LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvOrderStatus;

    @NonNull
    public final TextView tvOrderId;

    @NonNull
    public final TextView tvPurchaseDate;

    @NonNull
    public final RecyclerView rvProducts;

    private TileStatusCardBinding(@NonNull LinearLayout rootView, @NonNull TextView tvOrderStatus,
            @NonNull TextView tvOrderId, @NonNull TextView tvPurchaseDate,
            @NonNull RecyclerView rvProducts) {
        this.rootView = rootView;
        this.tvOrderStatus = tvOrderStatus;
        this.tvOrderId = tvOrderId;
        this.tvPurchaseDate = tvPurchaseDate;
        this.rvProducts = rvProducts;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TileStatusCardBinding bind(@NonNull View rootView) {
        // The position of each id here is the index the constructor call below reads: 0 is the
        // status and 3 is the product list. Change both lines together.
        int[] ids = {R.id.tvOrderStatus, R.id.tvOrderId, R.id.tvPurchaseDate, R.id.rvProducts};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = rootView.findViewById(ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        // Throws ClassCastException if the root is not a LinearLayout or a child has another view
        // type.
        return new TileStatusCardBinding((LinearLayout) rootView, (TextView) views[0],
                (TextView) views[1], (TextView) views[2], (RecyclerView) views[3]);
    }
}
