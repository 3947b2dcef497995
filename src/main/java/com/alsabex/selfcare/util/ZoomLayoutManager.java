/*
 * Linear layout manager that, after each scroll along its own axis, rescales every attached child
 * by how far its decorated midpoint is from an anchor. Horizontally the anchor is half the
 * parent's width (CENTER) or half the first child's width (START); vertically it is always half
 * the height. Scale runs from 1.0 at the anchor down to 0.9 at 0.9 of the anchor offset and
 * beyond, and is only updated during scrolls.
 */
package com.alsabex.selfcare.util;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ZoomLayoutManager extends LinearLayoutManager {
    public final ZoomGravity gravity;

    public enum ZoomGravity {
        CENTER,
        START
    }

    public ZoomLayoutManager(ZoomGravity zoomGravity) {
        // Starts horizontal and not reversed; the vertical path runs only after setOrientation
        // changes the orientation.
        super(null, 0, false);
        this.gravity = zoomGravity;
    }

    // Scales children down as they move away from the zoom anchor
    @Override
    public final int scrollHorizontallyBy(int i, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int orientation = getOrientation();
        if (orientation == 0) {
            int scrolled = super.scrollHorizontallyBy(i, recycler, state);
            int width;
            if (this.gravity == ZoomGravity.START) {
                View first = getChildAt(0);
                // With no attached child there is no reference width and nothing to scale.
                if (first == null) {
                    return scrolled;
                }
                width = first.getWidth();
            } else if (this.gravity == ZoomGravity.CENTER) {
                width = getWidth();
            } else {
                return scrolled;
            }
            float center = 0.5f * ((float) width);
            float maxDistance = center * 0.9f;
            for (int index = 0; index < getChildCount(); index++) {
                View child = getChildAt(index);
                // Example: a width of 1000 gives center 500 and maxDistance 450. A child spanning
                // 100 to 300 with no decorations has midpoint 200 and distance 300, so its scale
                // is 1 - 0.1 x 300 / 450, about 0.933.
                float distance = Math.min(maxDistance, Math.abs(center - (((float) ((child.getLeft() - getLeftDecorationWidth(child)) + (child.getRight() + getRightDecorationWidth(child)))) / 2.0f)));
                float scale = (((distance - 0.0f) * -0.100000024f) / (maxDistance - 0.0f)) + 1.0f;
                child.setScaleX(scale);
                child.setScaleY(scale);
            }
            return scrolled;
        }
        // A horizontal scroll on a vertical manager moves nothing and reports 0 consumed.
        return 0;
    }

    @Override
    public final int scrollVerticallyBy(int i, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int orientation = getOrientation();
        if (orientation == 1) {
            int scrolled = super.scrollVerticallyBy(i, recycler, state);
            float center = 0.5f * ((float) getHeight());
            float maxDistance = center * 0.9f;
            for (int index = 0; index < getChildCount(); index++) {
                View child = getChildAt(index);
                float distance = Math.min(maxDistance, Math.abs(center - (((float) ((child.getTop() - getTopDecorationHeight(child)) + (child.getBottom() + getBottomDecorationHeight(child)))) / 2.0f)));
                float scale = (((distance - 0.0f) * -0.100000024f) / (maxDistance - 0.0f)) + 1.0f;
                child.setScaleX(scale);
                child.setScaleY(scale);
            }
            return scrolled;
        }
        return 0;
    }
}
