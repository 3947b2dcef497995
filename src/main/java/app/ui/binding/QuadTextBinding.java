/*
 * Abstract holder for four text views, stored in the order the constructor receives them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class QuadTextBinding extends ViewDataBinding {
    public final TextView firstText;
    public final TextView secondText;
    public final TextView thirdText;
    public final TextView fourthText;

    public QuadTextBinding(Object _bindingComponent, View _root,
                           TextView firstTextView, TextView secondTextView, TextView thirdTextView, TextView fourthTextView) {
        // Zero observable-field slots; the constructor only stores the views.
        super(_bindingComponent, _root, 0);
        this.firstText = firstTextView;
        this.secondText = secondTextView;
        this.thirdText = thirdTextView;
        this.fourthText = fourthTextView;
    }
}
