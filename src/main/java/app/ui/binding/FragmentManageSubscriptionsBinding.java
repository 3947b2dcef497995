package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.kddi.kdla.jp.R;

/**
 * The binding that DataBinderMapperImpl makes for layout/fragment_manage_subscriptions: the
 * subscriptions tab's list (the screen binds it as a RecyclerViewBaseBinding); it binds no expression.
 */
public class FragmentManageSubscriptionsBinding extends RecyclerViewBaseBinding {

  public FragmentManageSubscriptionsBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, root.findViewById(R.id.recyclerView));
    root.setTag(null);
    root.setTag(R.id.dataBinding, this);
  }

  @Override
  public void executeBindings() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }
}
