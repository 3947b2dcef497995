/*
 * RecyclerView adapter that shows one string per row in the tvTitle text view of the
 * row_dream_plan layout. It owns its list: the constructor copies the given list, where null gives
 * an empty adapter, and setItems replaces the contents and then redraws every row through
 * notifyDataSetChanged.
 */
package com.alsabex.selfcare.dreamplan;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.k_2;
import androidx.recyclerview.widget.RecyclerView;

import com.kddi.kdla.jp.R;

import java.util.ArrayList;
import java.util.List;

public final class DreamPlanAdapter extends RecyclerView.Adapter {
    public final ArrayList<String> mList;

    public final class RowViewHolder extends RecyclerView.ViewHolder {
        public final TextView mTextView;

        public RowViewHolder(View view) {
            super(view);
            this.mTextView = (TextView) view.findViewById(R.id.tvTitle);
        }
    }

    public DreamPlanAdapter(List<String> list) {
        ArrayList<String> arrayList = new ArrayList<>();
        this.mList = arrayList;
        if (list != null) {
            arrayList.addAll(list);
        }
    }

    /**
     * Clears first and copies into the owned list rather than keeping the caller's, so later
     * changes to the argument do not reach the adapter; unlike the constructor, a null list makes
     * addAll throw after the old items are already gone.
     */
    public final void setItems(List<String> list) {
        this.mList.clear();
        this.mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return this.mList.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ((RowViewHolder) viewHolder).mTextView.setText(this.mList.get(i));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new RowViewHolder(k_2.inflate(viewGroup, R.layout.row_dream_plan, viewGroup, false));
    }
}
