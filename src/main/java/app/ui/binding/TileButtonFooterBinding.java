package app.ui.binding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileButtonFooterComponent;
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileVerticalTitleComponent;
import kotlin.jvm.functions.Function1;

/**
 * The plan order footer's binding (layout_tile_horizontal_button_footer), written by hand as the
 * generated one would be: it holds the variables PlanRenewalBindingImpl sets on it (the footer's
 * component and title, its visibility, its action handler) and shows the footer only while
 * footerVisible is true.
 */
public class TileButtonFooterBinding extends ViewDataBinding {
  public TileButtonFooterComponent footerComponent;
  public Boolean footerVisible;
  public Function1 actionHandler;
  public TileVerticalTitleComponent titleComponent;

  public TileButtonFooterBinding(Object component, View root) {
    super(component, root, 0);
  }

  public void setFooterComponent(TileButtonFooterComponent footerComponent) {
    this.footerComponent = footerComponent;
    requestRebind();
  }

  public void setFooterVisible(Boolean footerVisible) {
    this.footerVisible = footerVisible;
    requestRebind();
  }

  public void setActionHandler(Function1 actionHandler) {
    this.actionHandler = actionHandler;
    requestRebind();
  }

  public void setTitleComponent(TileVerticalTitleComponent titleComponent) {
    this.titleComponent = titleComponent;
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    getRoot().setVisibility(Boolean.TRUE.equals(footerVisible) ? View.VISIBLE : View.GONE);
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public void invalidateAll() {
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object value) {
    return false;
  }
}
