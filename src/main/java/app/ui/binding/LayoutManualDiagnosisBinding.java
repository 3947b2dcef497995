package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/layout_manual_diagnosis, which binds no expression.
 */
public class LayoutManualDiagnosisBinding extends RootOnlyBinding {

  public LayoutManualDiagnosisBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
