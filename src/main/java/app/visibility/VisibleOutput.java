/*
 * Node in a tree of rendered outputs that holds an id, a position and bounds; building a child
 * widens ancestor bounds to enclose it.
 */
package app.visibility;

import android.graphics.Rect;

public final class VisibleOutput {
    public final Rect bounds;

    /**
     * Copy of the bounds from before their first widening; it stays null while the bounds have
     * never grown.
     */
    public Rect clipBounds;
    public final long id;

    public final VisibleOutput parent;

    public boolean pinned;
    public final int position;

    public VisibleOutput(long id, int position, Rect resolvedBounds, VisibleOutput parent) {
        this.id = id;
        this.position = position;
        // The bounds are copied, so widening never changes the caller's Rect.
        this.bounds = new Rect(resolvedBounds);
        this.parent = parent;
        this.pinned = false;
        if (parent != null) {
            propagateBounds(this, parent);
        }
    }

    // grows the parent's bounds to cover the child's and repeats upwards while they change
    public static void propagateBounds(VisibleOutput child, VisibleOutput parent) {
        if (parent == null) {
            return;
        }
        Rect childBounds = child.bounds;
        // A pinned child pins its parent; higher ancestors receive this only when the bounds also
        // changed and the recursion continues.
        if (child.pinned) {
            parent.pinned = true;
        }
        boolean modified = false;
        if (childBounds.top < parent.bounds.top) {
            ensureClipBounds(parent);
            parent.bounds.top = childBounds.top;
            modified = true;
        }
        if (childBounds.bottom > parent.bounds.bottom) {
            ensureClipBounds(parent);
            parent.bounds.bottom = childBounds.bottom;
            modified = true;
        }
        if (childBounds.left < parent.bounds.left) {
            ensureClipBounds(parent);
            parent.bounds.left = childBounds.left;
            modified = true;
        }
        if (childBounds.right > parent.bounds.right) {
            ensureClipBounds(parent);
            parent.bounds.right = childBounds.right;
            modified = true;
        }
        // The recursion ends at the first ancestor that already encloses the child; a child top of
        // 10 under a parent top of 0 changes nothing there.
        if (modified) {
            propagateBounds(parent, parent.parent);
        }
    }

    public static void ensureClipBounds(VisibleOutput output) {
        if (output.clipBounds == null) {
            output.clipBounds = new Rect(output.bounds);
        }
    }
}
