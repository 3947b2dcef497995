package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of two bindings: the temporary account-blocked screen (its timer and double guidelines)
 * and the FAQ categories screen (its list, included help search item and toolbar). Each
 * constructor sets the views of its own screen; the other screen's stay null.
 */
public abstract class AccountBlockedBaseBinding extends ViewDataBinding {
  public final TextView accountTempBlockedTimer;
  public final Guideline glEndDouble;
  public final Guideline glStartDouble;
  public final RecyclerView faqCatList;
  public final HelpSearchItemBinding helpSearchItem;
  public final ToolbarBinding toolbar;

  protected AccountBlockedBaseBinding(View root, TextView accountTempBlockedTimer, Guideline glEndDouble,
      Guideline glStartDouble, DataBindingComponent component) {
    super(component, root, 0);
    this.accountTempBlockedTimer = accountTempBlockedTimer;
    this.glEndDouble = glEndDouble;
    this.glStartDouble = glStartDouble;
    this.faqCatList = null;
    this.helpSearchItem = null;
    this.toolbar = null;
  }

  protected AccountBlockedBaseBinding(DataBindingComponent component, View root, int localFieldCount,
      RecyclerView faqCatList, HelpSearchItemBinding helpSearchItem, ToolbarBinding toolbar) {
    super(component, root, localFieldCount);
    this.accountTempBlockedTimer = null;
    this.glEndDouble = null;
    this.glStartDouble = null;
    this.faqCatList = faqCatList;
    this.helpSearchItem = helpSearchItem;
    this.toolbar = toolbar;
  }
}
