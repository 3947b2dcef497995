/*
 * Declares a data-binding base that keeps a FrameLayout and a SwitchCompat as public fields, and
 * inflates its layout through the data-binding library's shared path with the default component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import com.kddi.kdla.jp.R;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

public abstract class ToggleBaseBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;

    public final FrameLayout frameLayout;

    public final androidx.appcompat.widget.SwitchCompat switchCompat;

    static {
        DEFAULT_VALUE = 0;
    }

    public ToggleBaseBinding(Object _bindingComponent, View _root
            , FrameLayout frameLayout, SwitchCompat switchCompat) {
        super(_bindingComponent, _root, 0);
        this.frameLayout = frameLayout;
        this.switchCompat = switchCompat;
    }

    /** Inflates layout/layout_profile_directory_item, whose binding is a ToggleBaseBinding. */
    public static ToggleBaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // If the binding class generated for this layout does not extend this class, the cast on
        // return throws ClassCastException; attachToParent is passed straight to the library.
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_profile_directory_item, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
}
