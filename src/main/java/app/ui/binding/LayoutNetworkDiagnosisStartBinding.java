package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/layout_network_diagnosis_start: the start step.
 */
public class LayoutNetworkDiagnosisStartBinding extends IncludeStartPageBinding {

  public LayoutNetworkDiagnosisStartBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
