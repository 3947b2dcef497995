/*
 * Abstract base that stores the three views a subclass passes in, plus a fragment reference given
 * later. It observes no fields, so it passes zero to the superclass.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The referral leaders list: the list, the message shown when it is empty and the footer text.
 */
public abstract class FragmentLeadersListBinding extends ViewDataBinding {
  public final TextView emptyMessageText;
  public final TextView infoText;
  public final RecyclerView recyclerView;
  /**
   * Null until setFragment runs.
   */
  public Fragment fragment;

  protected FragmentLeadersListBinding(DataBindingComponent component, View root, TextView emptyMessageText,
      TextView infoText, RecyclerView recyclerView) {
    super(component, root, 0);
    this.emptyMessageText = emptyMessageText;
    this.infoText = infoText;
    this.recyclerView = recyclerView;
  }

  public void setFragment(Fragment fragment) {
    this.fragment = fragment;
  }
}
