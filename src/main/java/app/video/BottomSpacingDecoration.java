/*
 * Adds a fixed 18-pixel gap below every RecyclerView item by setting only the bottom offset of its
 * rect.
 */
package app.video;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class BottomSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int bottomSpacing = 18;

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        rect.bottom = this.bottomSpacing;
    }
}
