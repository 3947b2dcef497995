/*
 * Holds typed references into one inflated bottom_sheet_boost_bundle_item layout. bind looks up
 * the three text views once by id, so a caller can set a bundle's texts without looking them up
 * again.
 */
package com.kddi.kdla.jp.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.kddi.kdla.jp.R;

/** The views of bottom_sheet_boost_bundle_item: a bundle's title, description and price. */
public final class BottomSheetBoostBundleItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView bundleTitle;

    @NonNull
    public final TextView bundleDescription;

    @NonNull
    public final TextView bundleProductValue;

    /**
     * Private: instances come only from bind.
     */
    private BottomSheetBoostBundleItemBinding(@NonNull LinearLayout rootView, @NonNull TextView bundleTitle,
                                              @NonNull TextView bundleDescription, @NonNull TextView bundleProductValue) {
        this.rootView = rootView;
        this.bundleTitle = bundleTitle;
        this.bundleDescription = bundleDescription;
        this.bundleProductValue = bundleProductValue;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomSheetBoostBundleItemBinding bind(@NonNull View rootView) {
        // The root must be a LinearLayout, or the cast throws. Each field gets whatever
        // findViewById returns for its id, with no check here.
        return new BottomSheetBoostBundleItemBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.bundle_title),
                rootView.findViewById(R.id.bundle_description),
                rootView.findViewById(R.id.bundle_product_value));
    }
}
