/*
 * Holds the plan order screen's included footer and toolbar bindings, plus a view model field for
 * subclasses. inflate() lets the data binding mapper build the concrete class for
 * layout_plan_order.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.kddi.kdla.jp.R;

/**
 * The plan order screen: its footer buttons and toolbar.
 */
public abstract class PlanRenewalBinding extends ViewDataBinding {
  public final TileButtonFooterBinding footerButtons;
  public final ToolbarBinding toolbar;
  /**
   * Nothing here assigns it, so it stays null until a subclass does.
   */
  protected com.alsabex.selfcare.ui.planrenewal.PlanRenewalViewModel viewModel;

  protected PlanRenewalBinding(DataBindingComponent component, View root, TileButtonFooterBinding footerButtons, ToolbarBinding toolbar) {
    // Reserves six local field slots, ids 0 to 5, for observables a subclass may watch.
    super(component, root, 6);
    this.footerButtons = footerButtons;
    this.toolbar = toolbar;
  }

  public static PlanRenewalBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_plan_order, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  public static PlanRenewalBinding inflate(LayoutInflater inflater) {
    // With no parent, LayoutInflater drops the layout params declared on the XML root and leaves
    // the view unattached.
    return inflate(inflater, null, false);
  }
}
