/*
 * Binds the bottom-sheet layout. mapBindings fills a four-slot array: the root at 0, the
 * coordinator at 1, the header layout at 2 and the list at 3. When slot 2 holds a view, six
 * required child ids must each be found in it, or a NullPointerException naming the missing
 * resource is thrown. With no header view the holder is passed as null. No variables are bound, so
 * dirtyFlags is the only state.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.kddi.kdla.jp.R;

public final class BottomSheetBinding extends BottomSheetBaseBinding {
	public static final SparseIntArray viewIndexes = new SparseIntArray();
	
	public long dirtyFlags = -1L;
	
	static {
		// Only slots 2 and 3 are located by id; slot 1 has no entry here, so whatever fills it
		// comes from the layout's data-binding tags, not from an id.
		viewIndexes.put(R.id.fragment_base_layout_bottom_sheet, 2);
		viewIndexes.put(R.id.bonus_list, 3);
	}
	
	public BottomSheetBinding(DataBindingComponent f, View rootView) {
		Object[] objs = ViewDataBinding.mapBindings(f, rootView, 4, null, viewIndexes);
		RecyclerView bonusList = (RecyclerView)objs[3];
		CoordinatorLayout bottomSheet = (CoordinatorLayout)objs[1];
		LinearRootHolder holder = null;
		// The included bottom sheet header must contain each of these child views
		if(objs[2] != null) {
			LinearLayout layout = (LinearLayout) objs[2];
			int id;
			// Each check assigns id inside its condition so the message names that same resource.
			// Checks run in order, so only the first missing view is reported: a header lacking
			// both the top tag and the title reports the tag.
			if (ViewBindings.findChildViewById(layout, id = R.id.bottom_sheet_layout_top_gradient) == null) {
							throw new NullPointerException("Missing required view with ID: ".concat(layout.getResources().getResourceName(id)));
			}
			if ((ImageView) ViewBindings.findChildViewById(layout, id = R.id.bottom_sheet_layout_top_image) == null) {
							throw new NullPointerException("Missing required view with ID: ".concat(layout.getResources().getResourceName(id)));
			}
			if ((TextView) ViewBindings.findChildViewById(layout, id = R.id.bottom_sheet_layout_top_tag) == null) {
							throw new NullPointerException("Missing required view with ID: ".concat(layout.getResources().getResourceName(id)));
			}
			if ((TextView) ViewBindings.findChildViewById(layout, id = R.id.bottom_sheet_layout_top_title) == null) {
							throw new NullPointerException("Missing required view with ID: ".concat(layout.getResources().getResourceName(id)));
			}
			if ((TextView) ViewBindings.findChildViewById(layout, id = R.id.bottom_sheet_title) == null) {
							throw new NullPointerException("Missing required view with ID: ".concat(layout.getResources().getResourceName(id)));
			}
			if ((TextView) ViewBindings.findChildViewById(layout, id = R.id.bottom_sheet_title_badge) == null) {
							throw new NullPointerException("Missing required view with ID: ".concat(layout.getResources().getResourceName(id)));
			}
			// The holder is built only after all six checks pass, so a non-null holder implies a
			// complete header.
			holder = new LinearRootHolder((LinearLayout)layout);
		}
		
		super(f, rootView, bonusList, bottomSheet, holder);
		((CoordinatorLayout)coordinatorLayout).setTag(null);
		((RelativeLayout)objs[0]).setTag(null);
		// Registers this binding under the dataBinding key so DataBindingUtil.getBinding on the
		// root returns it; invalidateAll then requests the first pass.
		rootView.setTag(R.id.dataBinding, this);
		
		invalidateAll();
	}
	
	@Override
        public final boolean setVariable(int i, Object o) {
                // Reports any variable id as accepted but stores nothing, so values set on this
                // binding never reach the views.
                return true;
        }

        @Override
        public final void executeBindings() {
                synchronized (this) {
                        dirtyFlags = 0L;
                }
        }

        @Override
        public final boolean hasPendingBindings() {
                synchronized (this) {
                        if (dirtyFlags != 0L) {
                                return true;
                        }
                }
                return false;
        }

        @Override
        public final void invalidateAll() {
                synchronized (this) {
                        dirtyFlags = 1L;
                }
                requestRebind();
        }

        @Override
        public final boolean onFieldChange(int i, Object o, int j) {
                return false;
        }
}
