package app.ui.binding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileButtonFooterComponent;
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileVerticalTitleComponent;
import com.kddi.kdla.jp.R;
import java.math.BigDecimal;
import kotlin.jvm.functions.Function1;

/**
 * The plan order footer's binding (layout_tile_horizontal_button_footer), written by hand as the
 * generated one would be: it holds the variables PlanRenewalBindingImpl sets on it (the footer's
 * component and title, its visibility, its action handler), shows the footer only while
 * footerVisible is true, with the title's amount, and hands the footer's action to the action
 * handler when its button is tapped.
 */
public class TileButtonFooterBinding extends ViewDataBinding {
  public TileButtonFooterComponent footerComponent;
  public Boolean footerVisible;
  public Function1 actionHandler;
  public TileVerticalTitleComponent titleComponent;
  private boolean dirty = true;

  public TileButtonFooterBinding(Object component, View root) {
    super(component, root, 0);
    root.setTag(null);
    root.setTag(R.id.dataBinding, this);
  }

  public void setFooterComponent(TileButtonFooterComponent footerComponent) {
    this.footerComponent = footerComponent;
    invalidateAll();
  }

  public void setFooterVisible(Boolean footerVisible) {
    this.footerVisible = footerVisible;
    invalidateAll();
  }

  public void setActionHandler(Function1 actionHandler) {
    this.actionHandler = actionHandler;
    invalidateAll();
  }

  public void setTitleComponent(TileVerticalTitleComponent titleComponent) {
    this.titleComponent = titleComponent;
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    dirty = false;
    View root = getRoot();
    root.setVisibility(Boolean.TRUE.equals(footerVisible) ? View.VISIBLE : View.GONE);
    TileVerticalTitleComponent.Data title = titleComponent != null ? titleComponent.getData() : null;
    BigDecimal amount = title != null ? title.getAmount() : null;
    ((TextView) root.findViewById(R.id.footer_amount)).setText(amount != null ? amount.toPlainString() : "");
    Function1 handler = actionHandler;
    TileButtonFooterComponent footer = footerComponent;
    root.findViewById(R.id.footer_button).setOnClickListener(handler == null ? null
        : v -> handler.invoke(footer != null ? footer.getAction() : null));
  }

  @Override
  public boolean hasPendingBindings() {
    return dirty;
  }

  @Override
  public void invalidateAll() {
    dirty = true;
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
