package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract holder for the toolbar layout's three views. Other bindings here hold it as an included
 * layout.
 */
public abstract class ToolbarBinding extends ViewDataBinding {
    public static final int INDEX = 0;

    public final Toolbar toolbar;
    public final TextView primaryText;
    public final TextView secondaryText;
    /** The state view's action button, where its layout has one (the bill history row hides it). */
    public final View actionButton;

    public ToolbarBinding(Object _bindingComponent, View _root, Toolbar toolbar, TextView primaryTextView, TextView secondaryTextView) {
        super(_bindingComponent, _root, 0);
        this.toolbar = toolbar;
        this.primaryText = primaryTextView;
        this.secondaryText = secondaryTextView;
        this.actionButton = _root.findViewById(com.kddi.kdla.jp.R.id.actionButton);
    }

    /** Binds an inflated toolbar layout (its root is the Toolbar). */
    public static ToolbarBinding bind(View view) {
        return new ToolbarBinding2(DataBindingUtil.getDefaultComponent(), view);
    }
}
