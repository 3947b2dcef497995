package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/fragment_sphere_transactions, which binds no expression.
 */
public class FragmentSphereTransactionsBinding extends RootOnlyBinding {

  public FragmentSphereTransactionsBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
