/*
 * Declares a data-binding base that holds a nested ErrorViewBinding together with a loading image
 * and label. LoadingErrorBinding builds it and passes null for the nested binding when that view
 * is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class LoadingErrorBaseBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;

    public final ErrorViewBinding stateBinding;

    public final ImageView loadingImage;

    public final TextView loadingLabel;

    static {
        DEFAULT_VALUE = 0;
    }

    public LoadingErrorBaseBinding(Object _bindingComponent, View _root
            , ErrorViewBinding stateBinding, ImageView loadingImage, TextView loadingLabel) {
        // 0 reserves no local observable field slots.
        super(_bindingComponent, _root, 0);
        this.stateBinding = stateBinding;
        this.loadingImage = loadingImage;
        this.loadingLabel = loadingLabel;
    }
}
