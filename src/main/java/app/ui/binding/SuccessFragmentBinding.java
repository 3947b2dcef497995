/*
 * Wraps the base success layout's action button and message and holds an EkycFormViewModel, which
 * the concrete subclass binds through setViewModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.v2.sphere.view.ekyc.form.EkycFormViewModel;

/** Binding base of layout/fragment_sphere_base_success: the form's success message and its action button. */
public abstract class SuccessFragmentBinding extends ViewDataBinding {

  public final Button actionButton;

  public final TextView successMessage;

  protected EkycFormViewModel viewModel;

  protected SuccessFragmentBinding(DataBindingComponent component, View root, Button actionButton, TextView successMessage) {
    // One local observable field is tracked here, unlike the bindings beside it, which pass 0.
    super(component, root, 1);
    this.actionButton = actionButton;
    this.successMessage = successMessage;
  }

  public abstract void setViewModel(EkycFormViewModel viewModel);

  public static SuccessFragmentBinding bind(View view) {
    // Wraps a view that is already inflated, so no layout is inflated here. The default binding
    // component is used.
    return new FragmentSphereBaseSuccessBinding(DataBindingUtil.getDefaultComponent(), view);
  }
}
