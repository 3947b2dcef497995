/*
 * Forwards an AdapterView item click to ServerOptionView.onServerItemSelected, passing the stored
 * view, the option list and the clicked position.
 */
package app.ui2;

import android.view.View;
import android.widget.AdapterView;

import com.alsabex.selfcare.ui.widget.ServerOptionView;

import java.util.ArrayList;
import java.util.List;

public final class ServerOptionClickListener implements AdapterView.OnItemClickListener {
    public final ServerOptionView optionView;
    public final List options;

    public ServerOptionClickListener(ServerOptionView view, ArrayList list) {
        this.optionView = view;
        this.options = list;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        // Only the position is used. The clicked row view and the id j are ignored.
        ServerOptionView.onServerItemSelected(this.optionView, this.options, i);
    }
}
