package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.kddi.kdla.jp.R;

/**
 * The binding that DataBinderMapperImpl makes for layout/layout_ncl_promoters_item: its promoter text, which binds no expression.
 */
public class LayoutNclPromotersItemBinding extends RootOnlyBinding {
  public final TextView promoterText;

  public LayoutNclPromotersItemBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
    this.promoterText = root.findViewById(R.id.promoter_text);
  }
}
