/*
 * Tracks which render outputs lie in a visible rectangle and holds MountContext references for
 * them. w installs a new VisibleOutputs, releases references for ids it no longer contains, and
 * stores the rect. F0 reacts to each new rect: it either checks every output or, when only the
 * vertical range moved, walks the top- and bottom-edge lists from the stored indices. The per-unit
 * hooks keep mountedIds and mountedContent in step. Content that is not newly acquired is passed
 * to BoundsChangeNotifier.dispatch or queued on the delegate.
 */
package app.visibility;

import android.graphics.Rect;
import android.view.View;

import com.alsabex.selfcare.util.SafeRecyclerView;
import com.facebook.litho.w1_2;
import com.facebook.rendercore.RenderTreeNode;
import com.facebook.rendercore.RenderUnit;
import com.facebook.rendercore.e;
import com.facebook.rendercore.f_2;
import com.facebook.rendercore.i;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import app.mount.BoundsChangeNotifier;
import app.mount.MountContext;

public final class VisibilityExtension extends android.support.v4.media.c_2 {
    public static final VisibilityExtension instance = new VisibilityExtension();

    public VisibilityExtension() {
        super(0);
    }

    public static final class VisibilityState {
        /**
         * Current output set; null until w runs, and A0, F0, x and y0 return early or skip their
         * work while it is null.
         */
        public VisibleOutputs outputs;
        /**
         * Position in the top-edge list: outputs before it have tops above the visible bottom, and
         * it equals the output count when all do.
         */
        public int firstVisibleIndex;
        /**
         * Position in the bottom-edge list: outputs before it end at or above the visible top, so
         * they lie wholly above the rect.
         */
        public int lastVisibleIndex;
        /**
         * Last rect handled by F0 or set by w; it is empty after D0 or when w got null, which
         * forces F0's full scan next time.
         */
        public final Rect visibleRect = new Rect();
        /**
         * Ids acquired during one incremental F0 pass; such content is not notified in that pass,
         * and the set is cleared at the pass end and by D0.
         */
        public final HashSet visibleIds = new HashSet();
        /**
         * Ids added by A0 and removed by C0 or y0; y0 notifies only for an id that is missing
         * here.
         */
        public final HashSet mountedIds = new HashSet();
        /**
         * Content by id, added by A0 and removed by E0; F0 iterates it to notify content it did
         * not acquire.
         */
        public final HashMap<Long, Object> mountedContent = new HashMap<>(8);
    }

    /**
     * Brings one output's reference in line with the rect; intersection is strict, so bounds
     * starting at y=400 against a rect ending at y=400 don't count, and an unpinned nonzero id
     * with content that isn't e then loses its reference.
     */
    public static void updateVisibility(MountContext<VisibilityState> mountContext, Rect rect, VisibleOutput visibleOutput, boolean incremental) {
        long id = visibleOutput.id;
        Object content = mountContext.delegate.b.l(id);
        // hosts with mounted items, visible, root and pinned outputs keep their reference
        boolean shouldHold = (content instanceof e) && ((e) content).getMountItemCount() > 0;
        if (!shouldHold) {
            shouldHold = Rect.intersects(rect, visibleOutput.bounds) || id == 0 || visibleOutput.pinned;
        }
        // References change only when the wanted and current state differ, so a second call with
        // the same inputs does nothing.
        boolean holds = mountContext.ownsReference(id);
        if (shouldHold && !holds) {
            mountContext.acquireReference(visibleOutput.id, incremental);
        } else if (!shouldHold && holds) {
            mountContext.releaseReference(id, incremental);
        }
    }

    /**
     * Recomputes both indices by binary search over the edge lists, which must be sorted for this
     * to hold; an empty rect or null outputs leave the indices unchanged.
     */
    public static void updateIndexRange(VisibilityState visibilityState, Rect rect) {
        if (!rect.isEmpty() && visibilityState.outputs != null) {
            List<VisibleOutput> topEdges = visibilityState.outputs.getTopEdges();
            List<VisibleOutput> bottomEdges = visibilityState.outputs.getBottomEdges();
            int outputCount = visibilityState.outputs.getOutputCount();
            // first output whose top is not above the visible bottom
            int bottom = rect.bottom;
            int low = 0;
            int high = outputCount - 1;
            // Stays at the count when every top is above the visible bottom, for example tops 0
            // and 100 with bottom 150 give 2.
            int firstIndex = outputCount;
            while (low <= high) {
                // Computing the midpoint as low plus half the span keeps it from overflowing int.
                int mid = ((high - low) / 2) + low;
                // Tops 0, 100, 200 with visible bottom 150: mid 1 moves low to 2, mid 2 fails both
                // tests, so the index is 2.
                if (bottom > topEdges.get(mid).bounds.top) {
                    low = mid + 1;
                } else if (mid > 0 && bottom <= topEdges.get(mid - 1).bounds.top) {
                    high = mid - 1;
                } else {
                    firstIndex = mid;
                    break;
                }
            }
            visibilityState.firstVisibleIndex = firstIndex;
            // first output whose bottom is below the visible top
            int top = rect.top;
            low = 0;
            high = outputCount - 1;
            int lastIndex = outputCount;
            while (low <= high) {
                int mid = ((high - low) / 2) + low;
                // Bottoms 100, 200, 300 with visible top 150: mid 1 fails both tests, so the index
                // is 1 and only the first output is wholly above.
                if (top >= bottomEdges.get(mid).bounds.bottom) {
                    low = mid + 1;
                } else if (mid > 0 && top < bottomEdges.get(mid - 1).bounds.bottom) {
                    high = mid - 1;
                } else {
                    lastIndex = mid;
                    break;
                }
            }
            visibilityState.lastVisibleIndex = lastIndex;
        }
    }

    /**
     * Gives id 0 a reference if it lacks one, even while outputs is null, and records ids known to
     * the outputs in both mountedIds and mountedContent.
     */
    @Override // android.support.v4.media.c_2
    public final void A0(MountContext mountContext, RenderUnit renderUnit, Object content) {
        VisibilityState visibilityState = (VisibilityState) mountContext.state;
        long id = ((w1_2) renderUnit).A;
        if (id == 0 && !mountContext.ownsReference(id)) {
            mountContext.acquireReference(id, false);
        }
        VisibleOutputs visibleOutputs = visibilityState.outputs;
        if (visibleOutputs != null && visibleOutputs.containsId(id)) {
            visibilityState.mountedIds.add(id);
            visibilityState.mountedContent.put(id, content);
        }
    }

    /**
     * Creates the empty per-context state, with null outputs and zero indices.
     */
    @Override // android.support.v4.media.c_2
    public final Object z() {
        return new VisibilityState();
    }

    @Override // android.support.v4.media.c_2
    public final void B0(MountContext<VisibilityState> mountContext) {
    }

    /**
     * Removes the id from mountedIds only; its content stays in mountedContent until E0.
     */
    @Override // android.support.v4.media.c_2
    public final void C0(MountContext mountContext, RenderUnit renderUnit, Object content) {
        VisibilityState visibilityState = (VisibilityState) mountContext.state;
        long id = ((w1_2) renderUnit).A;
        visibilityState.mountedIds.remove(id);
    }

    /**
     * Releases every reference and empties the rect and acquired set; outputs, indices and the
     * mounted maps are kept, and the empty rect sends the next non-empty F0 down the full scan.
     */
    @Override // android.support.v4.media.c_2
    public final void D0(MountContext<VisibilityState> mountContext) {
        mountContext.releaseAllReferences();
        VisibilityState visibilityState = mountContext.state;
        visibilityState.visibleRect.setEmpty();
        visibilityState.visibleIds.clear();
    }

    /**
     * Drops the content entry and, for id 0 only, the reference A0 took; mountedIds is left alone.
     */
    @Override // android.support.v4.media.c_2
    public final void E0(MountContext mountContext, RenderUnit renderUnit, Object content) {
        VisibilityState visibilityState = (VisibilityState) mountContext.state;
        long id = ((w1_2) renderUnit).A;
        if (id == 0 && mountContext.ownsReference(id)) {
            mountContext.releaseReference(id, false);
        }
        visibilityState.mountedContent.remove(Long.valueOf(id));
    }

    /**
     * Handles a new visible rect and stores it afterwards; the checkState call runs before
     * anything else.
     */
    @Override // android.support.v4.media.c_2
    public final void F0(MountContext<VisibilityState> mountContext, Rect rect) {
        SafeRecyclerView.checkState();
        VisibilityState visibilityState = mountContext.state;
        if (visibilityState.outputs == null) {
            return;
        }
        boolean isEmpty = rect.isEmpty();
        Rect previousRect = visibilityState.visibleRect;
        // When both the new and the previous rect are empty, nothing changes, not even the stored
        // rect.
        if (!isEmpty || !previousRect.isEmpty()) {
            if (!previousRect.isEmpty() && !rect.isEmpty() && rect.left == previousRect.left && rect.right == previousRect.right) {
                // only the vertical range changed: walk the sorted edge lists from the stored indices
                VisibilityState state = mountContext.state;
                VisibleOutputs visibleOutputs = state.outputs;
                if (visibleOutputs != null) {
                    List<VisibleOutput> topEdges = visibleOutputs.getTopEdges();
                    List<VisibleOutput> bottomEdges = visibleOutputs.getBottomEdges();
                    int outputCount = visibleOutputs.getOutputCount();
                    int top = rect.top;
                    HashSet acquiredIds = state.visibleIds;
                    Rect oldRect = state.visibleRect;
                    // The bottom-edge walk is skipped only when both the new and the old top are
                    // negative.
                    if (top >= 0 || oldRect.top >= 0) {
                        while (true) {
                            // Moving the top down from 0 to 300 steps past outputs ending at 100
                            // and 250, releasing their unpinned references, and stops at one
                            // ending at 350.
                            int index = state.lastVisibleIndex;
                            if (index >= outputCount || rect.top < bottomEdges.get(index).bounds.bottom) {
                                break;
                            }
                            VisibleOutput output = bottomEdges.get(state.lastVisibleIndex);
                            long id = output.id;
                            if (mountContext.ownsReference(id) && !output.pinned) {
                                mountContext.releaseReference(id, true);
                            }
                            state.lastVisibleIndex++;
                        }
                        // Moving the top back up steps over outputs that now end below it; they
                        // are acquired only if their top is at or above the visible bottom.
                        while (true) {
                            int index = state.lastVisibleIndex;
                            if (index <= 0 || rect.top >= bottomEdges.get(index - 1).bounds.bottom) {
                                break;
                            }
                            VisibleOutput output = bottomEdges.get(state.lastVisibleIndex - 1);
                            long id = output.id;
                            // This test uses >=, so an output starting exactly at the visible
                            // bottom is acquired, unlike the strict intersection in
                            // updateVisibility.
                            if (rect.bottom >= bottomEdges.get(state.lastVisibleIndex - 1).bounds.top && !mountContext.ownsReference(id)) {
                                mountContext.acquireReference(output.id, true);
                                acquiredIds.add(Long.valueOf(id));
                            }
                            state.lastVisibleIndex--;
                        }
                    }
                    // The height comes from the e view reached through delegate.b.a(); when that
                    // is null the height is 0.
                    f_2 delegate = mountContext.delegate;
                    i rootHost = delegate.b.a();
                    View hostView = null;
                    if (rootHost != null) {
                        hostView = (e) rootHost.a;
                    }
                    int height = hostView != null ? hostView.getHeight() : 0;
                    // With a height of 0 and non-negative bottoms, this whole top-edge walk is
                    // skipped.
                    if (rect.bottom < height || oldRect.bottom < height) {
                        // Advances past outputs whose top is now at or above the visible bottom,
                        // acquiring those whose bottom reaches at least the visible top.
                        while (true) {
                            int index = state.firstVisibleIndex;
                            if (index >= outputCount || rect.bottom < topEdges.get(index).bounds.top) {
                                break;
                            }
                            VisibleOutput output = topEdges.get(state.firstVisibleIndex);
                            long id = output.id;
                            if (rect.top <= topEdges.get(state.firstVisibleIndex).bounds.bottom && !mountContext.ownsReference(id)) {
                                mountContext.acquireReference(output.id, true);
                                acquiredIds.add(Long.valueOf(id));
                            }
                            state.firstVisibleIndex++;
                        }
                        // Steps back over outputs whose top is now below the visible bottom,
                        // releasing unpinned references.
                        while (true) {
                            int index = state.firstVisibleIndex;
                            if (index <= 0 || rect.bottom >= topEdges.get(index - 1).bounds.top) {
                                break;
                            }
                            VisibleOutput output = topEdges.get(state.firstVisibleIndex - 1);
                            long id = output.id;
                            if (mountContext.ownsReference(id) && !output.pinned) {
                                mountContext.releaseReference(id, true);
                            }
                            state.firstVisibleIndex--;
                        }
                    }
                    // Every content in mountedContent whose id was not acquired in this pass is
                    // notified, whether or not it is held.
                    HashMap<Long, Object> mountedContent = state.mountedContent;
                    for (Long key : mountedContent.keySet()) {
                        long longValue = key;
                        if (acquiredIds.contains(Long.valueOf(longValue))) {
                            continue;
                        }
                        Object content = mountedContent.get(Long.valueOf(longValue));
                        if (content != null) {
                            SafeRecyclerView.checkState();
                            // delegate.g suppresses the notice; delegate.f defers it into
                            // delegate.i instead of dispatching now.
                            if (delegate.g) {
                                continue;
                            }
                            if (!delegate.f) {
                                BoundsChangeNotifier.dispatch(content);
                            } else {
                                delegate.i.add(content);
                            }
                        }
                    }
                    // Cleared so the next incremental pass starts with no acquired ids.
                    acquiredIds.clear();
                }
            } else {
                // Reached when the old or new rect is empty or a horizontal edge moved: every
                // output is checked against the rect and both indices are recomputed.
                VisibilityState state = mountContext.state;
                VisibleOutputs visibleOutputs = state.outputs;
                if (visibleOutputs != null) {
                    for (VisibleOutput output : visibleOutputs.getOutputs()) {
                        updateVisibility(mountContext, rect, output, true);
                    }
                    updateIndexRange(state, rect);
                }
            }
            // Stored on both paths, so the next call can compare horizontal edges and emptiness
            // against it.
            previousRect.set(rect);
        }
    }

    /**
     * Rebuilds both indices from the stored rect without acquiring or releasing anything.
     */
    @Override // android.support.v4.media.c_2
    public final void v(MountContext<VisibilityState> mountContext) {
        VisibilityState visibilityState = mountContext.state;
        updateIndexRange(visibilityState, visibilityState.visibleRect);
    }

    /**
     * Installs a new output set: ids missing from it lose their references, and ids still present
     * keep theirs. The stored rect becomes the given one, or empty when null, and the indices are
     * left for v to recompute.
     */
    @Override // android.support.v4.media.c_2
    public final void w(MountContext mountContext, Object obj, Rect rect) {
        VisibleOutputs newOutputs = (VisibleOutputs) obj;
        VisibilityState visibilityState = (VisibilityState) mountContext.state;
        VisibleOutputs oldOutputs = visibilityState.outputs;
        if (oldOutputs != null) {
            for (VisibleOutput visibleOutput : oldOutputs.getOutputs()) {
                long id = visibleOutput.id;
                if (newOutputs.findOutput(id) == null && mountContext.ownsReference(id)) {
                    mountContext.releaseReference(id, false);
                }
            }
        }
        visibilityState.outputs = newOutputs;
        Rect visibleRect = visibilityState.visibleRect;
        visibleRect.setEmpty();
        if (rect != null) {
            visibleRect.set(rect);
        }
    }

    /**
     * Checks one node's output against the stored rect with non-incremental reference changes; it
     * returns quietly when outputs is null.
     */
    @Override // android.support.v4.media.c_2
    public final void x(MountContext mountContext, RenderTreeNode renderTreeNode) {
        long id = ((w1_2) renderTreeNode.getRenderUnit()).A;
        VisibilityState visibilityState = (VisibilityState) mountContext.state;
        VisibleOutputs visibleOutputs = visibilityState.outputs;
        if (visibleOutputs == null) {
            return;
        }
        VisibleOutput findOutput = visibleOutputs.findOutput(id);
        if (findOutput != null) {
            updateVisibility(mountContext, visibilityState.visibleRect, findOutput, false);
            return;
        }
        // An id absent from a non-null output set is treated as a caller error.
        throw new IllegalArgumentException("Output with id=" + id + " not found.");
    }

    /**
     * Notifies content for a known id that was not in mountedIds; if the id was there, removing it
     * uses up the entry and nothing is sent, so a second call for that id does notify.
     */
    @Override // android.support.v4.media.c_2
    public final void y0(MountContext mountContext, RenderUnit renderUnit, Object content) {
        VisibilityState visibilityState = (VisibilityState) mountContext.state;
        w1_2 unit = (w1_2) renderUnit;
        VisibleOutputs visibleOutputs = visibilityState.outputs;
        if (visibleOutputs == null) {
            return;
        }
        long id = unit.A;
        if (visibleOutputs.containsId(id) && !visibilityState.mountedIds.remove(id)) {
            SafeRecyclerView.checkState();
            f_2 delegate = mountContext.delegate;
            if (!delegate.g) {
                if (!delegate.f) {
                    BoundsChangeNotifier.dispatch(content);
                } else {
                    delegate.i.add(content);
                }
            }
        }
    }
}
