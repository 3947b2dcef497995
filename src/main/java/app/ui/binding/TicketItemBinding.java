/*
 * Wraps a ticket_item row and its one chat text view. Instances are built by inflate through plain
 * view binding, not by the data-binding library.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.kddi.kdla.jp.R;

/**
 * View binding of one comment of a ticket's chat history (R.layout.ticket_item).
 */
public final class TicketItemBinding implements ViewBinding {
    private final View rootView;
    public final TextView tvZendeskChat;

    private TicketItemBinding(View rootView) {
        this.rootView = rootView;
        this.tvZendeskChat = rootView.findViewById(R.id.tv_zendesk_chat);
    }

    public static TicketItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The row is inflated with false and then added by hand. This lets the parent supply
        // layout params while the row root, not the parent, is returned. parent must be non-null
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.ticket_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new TicketItemBinding(root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
