/*
 * Abstract data binding with no view fields that registers zero observed fields; subclasses supply
 * every binding hook.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class EmptyBaseBinding extends ViewDataBinding {
  public EmptyBaseBinding(View _root, Object _bindingComponent
  ) {
    super(_bindingComponent, _root, 0);
  }
}
