/*
 * Abstract base that only stores the views a subclass passes in: the list, the coordinator hosting
 * the sheet, and the header held as a LinearRootHolder. Nothing here inflates a layout.
 */
package app.ui.binding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The bonus screen: its list inside a bottom sheet with an included header.
 */
public abstract class BottomSheetBaseBinding extends ViewDataBinding {
  public final RecyclerView bonusList;
  public final CoordinatorLayout coordinatorLayout;
  public final LinearRootHolder bottomSheetHeader;

  protected BottomSheetBaseBinding(DataBindingComponent component, View root, RecyclerView bonusList,
      CoordinatorLayout coordinatorLayout, LinearRootHolder bottomSheetHeader) {
    // No observable fields are tracked, hence zero.
    super(component, root, 0);
    this.bonusList = bonusList;
    this.coordinatorLayout = coordinatorLayout;
    this.bottomSheetHeader = bottomSheetHeader;
  }
}
