/*
 * Abstract holder for a list-style layout, with three constructors for three different view sets.
 * contentView is set by every constructor. The three Object fields hold TextViews and an ImageView
 * in the first constructor, and a refresh layout and a toolbar binding in the last.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class ListBinding2 extends ViewDataBinding {
    public final View contentView;

    /**
     * The one-view constructor leaves all three null, and the three-view constructor leaves
     * thirdObject null.
     */
    public Object firstObject;
    public Object secondObject;
    public Object thirdObject;

    /**
     * No observable-field slots (third argument 0).
     */
    public ListBinding2(Object _bindingComponent, View _root, TextView contentView, TextView firstObject, TextView secondObject, ImageView thirdObject) {
        super(_bindingComponent, _root, 0);
        this.contentView = contentView;
        this.firstObject = firstObject;
        this.secondObject = secondObject;
        this.thirdObject = thirdObject;
    }

    public ListBinding2(Object _bindingComponent, View _root, TextView contentView) {
        super(_bindingComponent, _root, 0);
        this.contentView = contentView;
    }

    /**
     * Reserves five observable-field slots; firstObject holds a SwipeRefreshLayout and
     * secondObject an included ToolbarBinding.
     */
    public ListBinding2(Object _bindingComponent, View _root, RecyclerView contentView, SwipeRefreshLayout firstObject, ToolbarBinding secondObject) {
        super(_bindingComponent, _root, 5);
        this.contentView = contentView;
        this.firstObject = firstObject;
        this.secondObject = secondObject;
    }
}
