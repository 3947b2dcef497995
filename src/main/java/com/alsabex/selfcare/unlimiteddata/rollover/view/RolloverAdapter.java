/*
 * RecyclerView adapter that shows one row per rollover item, with its title and, when present, an
 * HTML description. Rows are inflated from row_rollover_data and bound by position from the
 * adapter's own item list. The constructor fills that list, and replace swaps its contents before
 * asking for a full rebind.
 */
package com.alsabex.selfcare.unlimiteddata.rollover.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.k_2;
import androidx.recyclerview.widget.RecyclerView;

import com.alsabex.selfcare.unlimiteddata.rollover.model.pojo.UnlimitedDataRollOverResponse;
import com.alsabex.selfcare.util.SpannableTextFactory;
import com.kddi.kdla.jp.R;

import java.util.ArrayList;
import java.util.List;

public final class RolloverAdapter extends RecyclerView.Adapter {
    /**
     * Owned copy of the items; getItemCount and onBindViewHolder both read it, so changes made
     * outside replace are not announced to the view.
     */
    public final ArrayList<UnlimitedDataRollOverResponse.RollOverItem> items = new ArrayList<>();

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new RolloverViewHolder(k_2.inflate(viewGroup, R.layout.row_rollover_data, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        RolloverViewHolder rolloverViewHolder = (RolloverViewHolder) viewHolder;
        UnlimitedDataRollOverResponse.RollOverItem rollOverItem = (UnlimitedDataRollOverResponse.RollOverItem) this.items.get(i);
        rolloverViewHolder.titleView.setText(rollOverItem.getTitle());
        // A null or empty description hides the description view. Otherwise the
        // text is rendered from HTML.
        if (rollOverItem.getDescription() == null || rollOverItem.getDescription().isEmpty()) {
            rolloverViewHolder.descView.setVisibility(View.GONE);
        } else {
            rolloverViewHolder.descView.setVisibility(View.VISIBLE);
            rolloverViewHolder.descView.setText(SpannableTextFactory.htmlToSpanned(rollOverItem.getDescription()));
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    public RolloverAdapter(List<UnlimitedDataRollOverResponse.RollOverItem> list) {
        // A null list leaves the adapter empty instead of failing.
        if (list != null) {
            this.items.addAll(list);
        }
    }

    /** Shows {@code list} in place of the rows shown so far. */
    public final void replace(List<UnlimitedDataRollOverResponse.RollOverItem> list) {
        this.items.clear();
        // Here list must not be null, because ArrayList.addAll throws NullPointerException for a
        // null argument.
        this.items.addAll(list);
        // Full refresh, since the old and new lists are never compared.
        notifyDataSetChanged();
    }

    /**
     * Holds the row's title and description views, found once when the holder is created.
     */
    public final class RolloverViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView descView;

        public RolloverViewHolder(View view) {
            super(view);
            this.titleView = (TextView) view.findViewById(R.id.tvTitle);
            this.descView = (TextView) view.findViewById(R.id.tvDesc);
        }
    }
}
