/*
 * Abstract base whose single field is the FrameLayout that child fragments go into. Subclasses
 * pass it in, and no fields are observed.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * A screen that is one frame for child fragments.
 */
public abstract class ContainerBindingBase extends ViewDataBinding {
  public final FrameLayout containerLayout;

  protected ContainerBindingBase(DataBindingComponent component, View root, FrameLayout containerLayout) {
    super(component, root, 0);
    this.containerLayout = containerLayout;
  }
}
