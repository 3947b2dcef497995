// Stand-in for yoga's native library (libyoga, which the served yoga 1.19.0 loads through SoLoader and
// no served package builds for this machine's JVM): the YogaNative calls that yoga's Java classes make
// for Litho, in plain Java. Configs and nodes are objects behind the handles those classes keep; the
// layout is a plain flexbox subset: rows and columns (reversed too), wrapping, grow and shrink,
// justify and align, padding, borders, margins, fixed, percent, measured and aspect-ratio sizes,
// min and max, absolute and relative offsets, display none. Left to left-to-right, without baselines.
package com.facebook.yoga;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Each config and node lives as a plain object in a shared concurrent table under a counter-issued
 * long handle, and the getters and setters read and write a node's style arrays, with each size or
 * edge packed as a unit in the high 32 bits over the float's bits. jni_YGNodeCalculateLayoutJNI
 * first ties each handle to its Java node, then lays the tree out under a class-wide lock, then
 * copies every box into the Java node's arr field by reflection. A node's last layout is reused
 * only within the same pass and with the same inputs, so every call lays the whole tree out again,
 * unlike yoga, which keeps the layouts of clean subtrees across calls. Style setters and child
 * insertion or removal never mark a node dirty here, unlike yoga, where a changed style or child
 * list marks the node and its owners dirty.
 */
public class YogaNative {
    private static final AtomicLong NEXT = new AtomicLong();
    private static final Map<Long, Object> HANDLES = new ConcurrentHashMap<>();
    private static final int UNDEFINED = 0, EXACTLY = 1, AT_MOST = 2;
    private static final int POINT = 1, PERCENT = 2, AUTO = 3;
    // the enum styles' places in Node.enums
    private static final int DIRECTION = 0, FLEX_DIRECTION = 1, JUSTIFY = 2, ALIGN_ITEMS = 3, ALIGN_SELF = 4,
            ALIGN_CONTENT = 5, POSITION_TYPE = 6, WRAP = 7, OVERFLOW = 8, DISPLAY = 9;
    // the sizes' places in Node.sizes, and the edge styles' in Node.edges
    private static final int BASIS = 0, WIDTH = 1, HEIGHT = 2, MIN_WIDTH = 3, MIN_HEIGHT = 4, MAX_WIDTH = 5, MAX_HEIGHT = 6;
    private static final int MARGIN = 0, PADDING = 1, BORDER = 2, POSITION = 3;
    private static final int LEFT = 0, TOP = 1, RIGHT = 2, BOTTOM = 3, START = 4, END = 5, HORIZONTAL = 6, VERTICAL = 7, ALL = 8;
    private static int pass;

    static final class Config {
        boolean webDefaults;
    }

    static final class Node {
        final Config config;
        YogaNodeJNIBase javaNode;
        final List<Node> children = new ArrayList<>();
        final int[] enums = new int[10];
        float flex = Float.NaN, grow = Float.NaN, shrink = Float.NaN, aspectRatio = Float.NaN;
        final long[] sizes = new long[7];
        final long[][] edges = new long[4][9];
        boolean measured, dirty = true, referenceBaseline;
        // the last layout: its inputs, its box (relative to the owner), its margins, padding and borders
        int pass;
        float inW, inH, inOwnerW, inOwnerH;
        int inWMode, inHMode;
        float left, top, width, height;
        final float[] margin = new float[4], padding = new float[4], border = new float[4];

        Node(Config config) {
            this.config = config;
            reset();
        }

        void markDirty() {
            dirty = true;
            for (Node child : children) child.markDirty();
        }

        void reset() {
            boolean web = config != null && config.webDefaults;
            Arrays.fill(enums, 0);
            enums[FLEX_DIRECTION] = web ? 2 : 0;
            enums[ALIGN_ITEMS] = 4;
            enums[ALIGN_CONTENT] = web ? 4 : 1;
            enums[POSITION_TYPE] = 1;
            flex = grow = shrink = aspectRatio = Float.NaN;
            Arrays.fill(sizes, value(Float.NaN, 0));
            sizes[BASIS] = sizes[WIDTH] = sizes[HEIGHT] = value(Float.NaN, AUTO);
            for (long[] e : edges) Arrays.fill(e, value(Float.NaN, 0));
            measured = false;
            dirty = true;
        }
    }

    private static long value(float v, int unit) {
        return ((long) unit << 32) | (Float.floatToRawIntBits(v) & 0xffffffffL);
    }

    private static float resolve(long value, float base) {
        int unit = (int) (value >> 32);
        float v = Float.intBitsToFloat((int) value);
        return unit == POINT ? v : unit == PERCENT ? v * base / 100 : Float.NaN;
    }

    private static long handle(Object o) {
        long h = NEXT.incrementAndGet();
        HANDLES.put(h, o);
        return h;
    }

    private static Node node(long h) {
        return (Node) HANDLES.get(h);
    }

    static long jni_YGConfigNewJNI() { return handle(new Config()); }
    static void jni_YGConfigFreeJNI(long config) { HANDLES.remove(config); }
    static void jni_YGConfigSetUseWebDefaultsJNI(long config, boolean use) { ((Config) HANDLES.get(config)).webDefaults = use; }
    static void jni_YGConfigSetPrintTreeFlagJNI(long config, boolean print) {}
    /**
     * The factor is ignored, and write always rounds to whole units, unlike yoga, which rounds to
     * the pixel grid that this factor sets and does no rounding when it is zero.
     */
    static void jni_YGConfigSetPointScaleFactorJNI(long config, float factor) {}
    /**
     * This setter and the next ignore their arguments, unlike yoga, which records both in the
     * config and reads them during layout.
     */
    static void jni_YGConfigSetExperimentalFeatureEnabledJNI(long config, int feature, boolean enabled) {}
    static void jni_YGConfigSetUseLegacyStretchBehaviourJNI(long config, boolean use) {}

    static long jni_YGNodeNewJNI() { return handle(new Node(null)); }
    static long jni_YGNodeNewWithConfigJNI(long config) { return handle(new Node((Config) HANDLES.get(config))); }
    static void jni_YGNodeFreeJNI(long node) { HANDLES.remove(node); }
    static void jni_YGNodeResetJNI(long node) { node(node).reset(); node(node).children.clear(); }
    static void jni_YGNodeInsertChildJNI(long owner, long child, int index) { node(owner).children.add(index, node(child)); }
    static void jni_YGNodeRemoveChildJNI(long owner, long child) { node(owner).children.remove(node(child)); }
    static void jni_YGNodeClearChildrenJNI(long owner) { node(owner).children.clear(); }
    static void jni_YGNodeSetIsReferenceBaselineJNI(long node, boolean is) { node(node).referenceBaseline = is; }
    static boolean jni_YGNodeIsReferenceBaselineJNI(long node) { return node(node).referenceBaseline; }
    /**
     * Only this node's flag is set, unlike yoga, where marking a node dirty also marks each owner
     * up to the root.
     */
    static void jni_YGNodeMarkDirtyJNI(long node) { node(node).dirty = true; }
    static void jni_YGNodeMarkDirtyAndPropogateToDescendantsJNI(long node) { node(node).markDirty(); }
    static boolean jni_YGNodeIsDirtyJNI(long node) { return node(node).dirty; }
    static void jni_YGNodeSetHasMeasureFuncJNI(long node, boolean has) { node(node).measured = has; }
    /**
     * The flag is dropped and no baseline function is ever called, unlike yoga, which calls it to
     * align children by baseline.
     */
    static void jni_YGNodeSetHasBaselineFuncJNI(long node, boolean has) {}

    static void jni_YGNodeCopyStyleJNI(long to, long from) {
        Node a = node(to), b = node(from);
        System.arraycopy(b.enums, 0, a.enums, 0, b.enums.length);
        System.arraycopy(b.sizes, 0, a.sizes, 0, b.sizes.length);
        for (int i = 0; i < b.edges.length; i++) System.arraycopy(b.edges[i], 0, a.edges[i], 0, 9);
        a.flex = b.flex; a.grow = b.grow; a.shrink = b.shrink; a.aspectRatio = b.aspectRatio;
    }

    static int jni_YGNodeStyleGetDirectionJNI(long node) { return node(node).enums[DIRECTION]; }
    static void jni_YGNodeStyleSetDirectionJNI(long node, int v) { node(node).enums[DIRECTION] = v; }
    static int jni_YGNodeStyleGetFlexDirectionJNI(long node) { return node(node).enums[FLEX_DIRECTION]; }
    static void jni_YGNodeStyleSetFlexDirectionJNI(long node, int v) { node(node).enums[FLEX_DIRECTION] = v; }
    static int jni_YGNodeStyleGetJustifyContentJNI(long node) { return node(node).enums[JUSTIFY]; }
    static void jni_YGNodeStyleSetJustifyContentJNI(long node, int v) { node(node).enums[JUSTIFY] = v; }
    static int jni_YGNodeStyleGetAlignItemsJNI(long node) { return node(node).enums[ALIGN_ITEMS]; }
    static void jni_YGNodeStyleSetAlignItemsJNI(long node, int v) { node(node).enums[ALIGN_ITEMS] = v; }
    static int jni_YGNodeStyleGetAlignSelfJNI(long node) { return node(node).enums[ALIGN_SELF]; }
    static void jni_YGNodeStyleSetAlignSelfJNI(long node, int v) { node(node).enums[ALIGN_SELF] = v; }
    static int jni_YGNodeStyleGetAlignContentJNI(long node) { return node(node).enums[ALIGN_CONTENT]; }
    static void jni_YGNodeStyleSetAlignContentJNI(long node, int v) { node(node).enums[ALIGN_CONTENT] = v; }
    static int jni_YGNodeStyleGetPositionTypeJNI(long node) { return node(node).enums[POSITION_TYPE]; }
    static void jni_YGNodeStyleSetPositionTypeJNI(long node, int v) { node(node).enums[POSITION_TYPE] = v; }
    static int jni_YGNodeStyleGetFlexWrapJNI(long node) { return node(node).enums[WRAP]; }
    static void jni_YGNodeStyleSetFlexWrapJNI(long node, int v) { node(node).enums[WRAP] = v; }
    static int jni_YGNodeStyleGetOverflowJNI(long node) { return node(node).enums[OVERFLOW]; }
    static void jni_YGNodeStyleSetOverflowJNI(long node, int v) { node(node).enums[OVERFLOW] = v; }
    static int jni_YGNodeStyleGetDisplayJNI(long node) { return node(node).enums[DISPLAY]; }
    static void jni_YGNodeStyleSetDisplayJNI(long node, int v) { node(node).enums[DISPLAY] = v; }

    static float jni_YGNodeStyleGetFlexJNI(long node) { return node(node).flex; }
    static void jni_YGNodeStyleSetFlexJNI(long node, float v) { node(node).flex = v; }
    static float jni_YGNodeStyleGetFlexGrowJNI(long node) { return node(node).grow; }
    static void jni_YGNodeStyleSetFlexGrowJNI(long node, float v) { node(node).grow = v; }
    static float jni_YGNodeStyleGetFlexShrinkJNI(long node) { return node(node).shrink; }
    static void jni_YGNodeStyleSetFlexShrinkJNI(long node, float v) { node(node).shrink = v; }
    static float jni_YGNodeStyleGetAspectRatioJNI(long node) { return node(node).aspectRatio; }
    static void jni_YGNodeStyleSetAspectRatioJNI(long node, float v) { node(node).aspectRatio = v; }

    static long jni_YGNodeStyleGetFlexBasisJNI(long node) { return node(node).sizes[BASIS]; }
    static void jni_YGNodeStyleSetFlexBasisJNI(long node, float v) { node(node).sizes[BASIS] = value(v, POINT); }
    static void jni_YGNodeStyleSetFlexBasisPercentJNI(long node, float v) { node(node).sizes[BASIS] = value(v, PERCENT); }
    static void jni_YGNodeStyleSetFlexBasisAutoJNI(long node) { node(node).sizes[BASIS] = value(Float.NaN, AUTO); }
    static long jni_YGNodeStyleGetWidthJNI(long node) { return node(node).sizes[WIDTH]; }
    static void jni_YGNodeStyleSetWidthJNI(long node, float v) { node(node).sizes[WIDTH] = value(v, POINT); }
    static void jni_YGNodeStyleSetWidthPercentJNI(long node, float v) { node(node).sizes[WIDTH] = value(v, PERCENT); }
    static void jni_YGNodeStyleSetWidthAutoJNI(long node) { node(node).sizes[WIDTH] = value(Float.NaN, AUTO); }
    static long jni_YGNodeStyleGetHeightJNI(long node) { return node(node).sizes[HEIGHT]; }
    static void jni_YGNodeStyleSetHeightJNI(long node, float v) { node(node).sizes[HEIGHT] = value(v, POINT); }
    static void jni_YGNodeStyleSetHeightPercentJNI(long node, float v) { node(node).sizes[HEIGHT] = value(v, PERCENT); }
    static void jni_YGNodeStyleSetHeightAutoJNI(long node) { node(node).sizes[HEIGHT] = value(Float.NaN, AUTO); }
    static long jni_YGNodeStyleGetMinWidthJNI(long node) { return node(node).sizes[MIN_WIDTH]; }
    static void jni_YGNodeStyleSetMinWidthJNI(long node, float v) { node(node).sizes[MIN_WIDTH] = value(v, POINT); }
    static void jni_YGNodeStyleSetMinWidthPercentJNI(long node, float v) { node(node).sizes[MIN_WIDTH] = value(v, PERCENT); }
    static long jni_YGNodeStyleGetMinHeightJNI(long node) { return node(node).sizes[MIN_HEIGHT]; }
    static void jni_YGNodeStyleSetMinHeightJNI(long node, float v) { node(node).sizes[MIN_HEIGHT] = value(v, POINT); }
    static void jni_YGNodeStyleSetMinHeightPercentJNI(long node, float v) { node(node).sizes[MIN_HEIGHT] = value(v, PERCENT); }
    static long jni_YGNodeStyleGetMaxWidthJNI(long node) { return node(node).sizes[MAX_WIDTH]; }
    static void jni_YGNodeStyleSetMaxWidthJNI(long node, float v) { node(node).sizes[MAX_WIDTH] = value(v, POINT); }
    static void jni_YGNodeStyleSetMaxWidthPercentJNI(long node, float v) { node(node).sizes[MAX_WIDTH] = value(v, PERCENT); }
    static long jni_YGNodeStyleGetMaxHeightJNI(long node) { return node(node).sizes[MAX_HEIGHT]; }
    static void jni_YGNodeStyleSetMaxHeightJNI(long node, float v) { node(node).sizes[MAX_HEIGHT] = value(v, POINT); }
    static void jni_YGNodeStyleSetMaxHeightPercentJNI(long node, float v) { node(node).sizes[MAX_HEIGHT] = value(v, PERCENT); }

    static long jni_YGNodeStyleGetMarginJNI(long node, int edge) { return node(node).edges[MARGIN][edge]; }
    static void jni_YGNodeStyleSetMarginJNI(long node, int edge, float v) { node(node).edges[MARGIN][edge] = value(v, POINT); }
    static void jni_YGNodeStyleSetMarginPercentJNI(long node, int edge, float v) { node(node).edges[MARGIN][edge] = value(v, PERCENT); }
    static void jni_YGNodeStyleSetMarginAutoJNI(long node, int edge) { node(node).edges[MARGIN][edge] = value(Float.NaN, AUTO); }
    static long jni_YGNodeStyleGetPaddingJNI(long node, int edge) { return node(node).edges[PADDING][edge]; }
    static void jni_YGNodeStyleSetPaddingJNI(long node, int edge, float v) { node(node).edges[PADDING][edge] = value(v, POINT); }
    static void jni_YGNodeStyleSetPaddingPercentJNI(long node, int edge, float v) { node(node).edges[PADDING][edge] = value(v, PERCENT); }
    static float jni_YGNodeStyleGetBorderJNI(long node, int edge) { return resolve(node(node).edges[BORDER][edge], 0); }
    static void jni_YGNodeStyleSetBorderJNI(long node, int edge, float v) { node(node).edges[BORDER][edge] = value(v, POINT); }
    static long jni_YGNodeStyleGetPositionJNI(long node, int edge) { return node(node).edges[POSITION][edge]; }
    static void jni_YGNodeStyleSetPositionJNI(long node, int edge, float v) { node(node).edges[POSITION][edge] = value(v, POINT); }
    static void jni_YGNodeStyleSetPositionPercentJNI(long node, int edge, float v) { node(node).edges[POSITION][edge] = value(v, PERCENT); }

    /** An edge style (left, top, right or bottom) as yoga reads it: the edge, start or end, its axis, all. */
    private static float edge(Node n, int kind, int side, float base) {
        long[] e = n.edges[kind];
        int[] order = side == LEFT ? new int[] {START, LEFT, HORIZONTAL, ALL}
                : side == RIGHT ? new int[] {END, RIGHT, HORIZONTAL, ALL}
                : new int[] {side, VERTICAL, ALL};
        for (int i : order) {
            if ((int) (e[i] >> 32) != 0) return kind == POSITION ? resolve(e[i], base) : zero(resolve(e[i], base));
        }
        return kind == POSITION ? Float.NaN : 0;
    }

    private static float zero(float v) {
        return Float.isNaN(v) ? 0 : v;
    }

    private static boolean same(float a, float b) {
        return Float.floatToIntBits(a) == Float.floatToIntBits(b);
    }

    private static boolean defined(float v) {
        return !Float.isNaN(v);
    }

    private static float bound(Node n, boolean row, float v, float ownerW, float ownerH) {
        float min = resolve(n.sizes[row ? MIN_WIDTH : MIN_HEIGHT], row ? ownerW : ownerH);
        float max = resolve(n.sizes[row ? MAX_WIDTH : MAX_HEIGHT], row ? ownerW : ownerH);
        if (defined(max) && v > max) v = max;
        if (defined(min) && v < min) v = min;
        float pb = row ? n.padding[LEFT] + n.padding[RIGHT] + n.border[LEFT] + n.border[RIGHT]
                : n.padding[TOP] + n.padding[BOTTOM] + n.border[TOP] + n.border[BOTTOM];
        return Math.max(v, pb);
    }

    private static boolean isRow(Node n) {
        return n.enums[FLEX_DIRECTION] >= 2;
    }

    private static float grow(Node n) {
        return defined(n.grow) ? n.grow : defined(n.flex) && n.flex > 0 ? n.flex : 0;
    }

    private static float shrink(Node n) {
        boolean web = n.config != null && n.config.webDefaults;
        if (defined(n.shrink)) return n.shrink;
        if (!web && defined(n.flex) && n.flex < 0) return -n.flex;
        return web ? 1 : 0;
    }

    private static int align(Node owner, Node child) {
        return child.enums[ALIGN_SELF] == 0 ? owner.enums[ALIGN_ITEMS] : child.enums[ALIGN_SELF];
    }

    /**
     * Lays a node out: its border box width and height within what its owner gives (a size and a
     * measure mode each way), its owner's inner size for percents; then its children, placed.
     */
    private static void layout(Node n, float w, int wMode, float h, int hMode, float ownerW, float ownerH) {
        if (n.pass == pass && same(n.inW, w) && n.inWMode == wMode && same(n.inH, h) && n.inHMode == hMode
                && same(n.inOwnerW, ownerW) && same(n.inOwnerH, ownerH)) return;
        n.pass = pass;
        n.inW = w; n.inWMode = wMode; n.inH = h; n.inHMode = hMode; n.inOwnerW = ownerW; n.inOwnerH = ownerH;
        n.dirty = false;
        for (int side = LEFT; side <= BOTTOM; side++) {
            n.margin[side] = edge(n, MARGIN, side, ownerW);
            n.padding[side] = edge(n, PADDING, side, ownerW);
            n.border[side] = edge(n, BORDER, side, ownerW);
        }
        float padW = n.padding[LEFT] + n.padding[RIGHT] + n.border[LEFT] + n.border[RIGHT];
        float padH = n.padding[TOP] + n.padding[BOTTOM] + n.border[TOP] + n.border[BOTTOM];
        float width = wMode == EXACTLY ? w : resolve(n.sizes[WIDTH], ownerW);
        float height = hMode == EXACTLY ? h : resolve(n.sizes[HEIGHT], ownerH);
        if (defined(n.aspectRatio) && n.aspectRatio > 0) {
            if (defined(width) && !defined(height)) height = width / n.aspectRatio;
            else if (defined(height) && !defined(width)) width = height * n.aspectRatio;
        }
        if (defined(width)) width = bound(n, true, width, ownerW, ownerH);
        if (defined(height)) height = bound(n, false, height, ownerW, ownerH);
        // the most each way may take where the size is not fixed
        float maxW = wMode == AT_MOST ? w : Float.NaN, maxH = hMode == AT_MOST ? h : Float.NaN;
        float styleMaxW = resolve(n.sizes[MAX_WIDTH], ownerW), styleMaxH = resolve(n.sizes[MAX_HEIGHT], ownerH);
        if (defined(styleMaxW) && !(maxW <= styleMaxW)) maxW = styleMaxW;
        if (defined(styleMaxH) && !(maxH <= styleMaxH)) maxH = styleMaxH;

        if (n.children.isEmpty()) {
            float contentW = 0, contentH = 0;
            if (n.measured && (!defined(width) || !defined(height))) {
                float iw = defined(width) ? width - padW : defined(maxW) ? maxW - padW : Float.NaN;
                float ih = defined(height) ? height - padH : defined(maxH) ? maxH - padH : Float.NaN;
                long size = n.javaNode.measure(Math.max(0, zero(iw)), defined(width) ? EXACTLY : defined(iw) ? AT_MOST : UNDEFINED,
                        Math.max(0, zero(ih)), defined(height) ? EXACTLY : defined(ih) ? AT_MOST : UNDEFINED);
                contentW = YogaMeasureOutput.getWidth(size);
                contentH = YogaMeasureOutput.getHeight(size);
            }
            n.width = defined(width) ? width : fit(n, true, contentW + padW, maxW, ownerW, ownerH);
            n.height = defined(height) ? height : fit(n, false, contentH + padH, maxH, ownerW, ownerH);
            return;
        }

        boolean row = isRow(n);
        boolean reverse = n.enums[FLEX_DIRECTION] == 1 || n.enums[FLEX_DIRECTION] == 3;
        float padMain = row ? padW : padH, padCross = row ? padH : padW;
        float lead = row ? n.padding[LEFT] + n.border[LEFT] : n.padding[TOP] + n.border[TOP];
        float crossLead = row ? n.padding[TOP] + n.border[TOP] : n.padding[LEFT] + n.border[LEFT];
        float mainSize = row ? width : height, crossSize = row ? height : width;
        float innerMain = mainSize - padMain;
        float maxInnerMain = defined(innerMain) ? innerMain : (row ? maxW : maxH) - padMain;
        float innerCross = crossSize - padCross;
        float maxInnerCross = defined(innerCross) ? innerCross : (row ? maxH : maxW) - padCross;
        float innerW = row ? innerMain : innerCross, innerH = row ? innerCross : innerMain;

        List<Node> flow = new ArrayList<>();
        for (Node c : n.children) {
            if (c.enums[DISPLAY] == 1) {
                c.width = c.height = c.left = c.top = 0;
            } else if (c.enums[POSITION_TYPE] != 2) {
                flow.add(c);
            }
        }
        // each child's flex basis: its basis or main size, else its content's size
        float[] basis = new float[flow.size()], mainOf = new float[flow.size()];
        for (int i = 0; i < flow.size(); i++) {
            Node c = flow.get(i);
            float b = resolve(c.sizes[BASIS], innerMain);
            if (!defined(b) && defined(c.flex) && c.flex > 0 && !(c.config != null && c.config.webDefaults)) b = 0;
            if (!defined(b)) b = resolve(c.sizes[row ? WIDTH : HEIGHT], row ? innerW : innerH);
            if (!defined(b)) {
                measureChild(n, c, row, Float.NaN, UNDEFINED, maxInnerMain, innerCross, maxInnerCross, innerW, innerH);
                b = row ? c.width : c.height;
            } else {
                b = bound(c, row, b, innerW, innerH);
            }
            basis[i] = b;
        }
        // lines, each flexed to the main size
        List<int[]> lines = new ArrayList<>();
        float contentMain = 0, contentCross = 0;
        int start = 0;
        while (start < flow.size()) {
            int end = start;
            float used = 0;
            while (end < flow.size()) {
                Node c = flow.get(end);
                float m = row ? c.margin[LEFT] + c.margin[RIGHT] : c.margin[TOP] + c.margin[BOTTOM];
                if (n.enums[WRAP] != 0 && end > start && defined(maxInnerMain) && used + basis[end] + m > maxInnerMain) break;
                used += basis[end] + m;
                end++;
            }
            float space = defined(innerMain) ? innerMain : defined(maxInnerMain) && used > maxInnerMain ? maxInnerMain : used;
            float remaining = space - used, totalGrow = 0, totalShrink = 0;
            for (int i = start; i < end; i++) {
                totalGrow += grow(flow.get(i));
                totalShrink += shrink(flow.get(i)) * basis[i];
            }
            float lineMain = 0, lineCross = 0;
            for (int i = start; i < end; i++) {
                Node c = flow.get(i);
                float size = basis[i];
                if (remaining > 0 && totalGrow > 0) size += remaining * grow(c) / totalGrow;
                if (remaining < 0 && totalShrink > 0) size += remaining * shrink(c) * basis[i] / totalShrink;
                mainOf[i] = bound(c, row, size, innerW, innerH);
                measureChild(n, c, row, mainOf[i], EXACTLY, maxInnerMain, innerCross, maxInnerCross, innerW, innerH);
                lineMain += mainOf[i] + (row ? c.margin[LEFT] + c.margin[RIGHT] : c.margin[TOP] + c.margin[BOTTOM]);
                lineCross = Math.max(lineCross, (row ? c.height : c.width) + (row ? c.margin[TOP] + c.margin[BOTTOM] : c.margin[LEFT] + c.margin[RIGHT]));
            }
            contentMain = Math.max(contentMain, lineMain);
            contentCross += lineCross;
            lines.add(new int[] {start, end, Float.floatToRawIntBits(lineCross), Float.floatToRawIntBits(lineMain)});
            start = end;
        }
        if (!defined(mainSize)) mainSize = fit(n, row, contentMain + padMain, row ? maxW : maxH, ownerW, ownerH);
        if (!defined(crossSize)) crossSize = fit(n, !row, contentCross + padCross, row ? maxH : maxW, ownerW, ownerH);
        innerMain = mainSize - padMain;
        innerCross = crossSize - padCross;
        n.width = row ? mainSize : crossSize;
        n.height = row ? crossSize : mainSize;
        innerW = n.width - padW;
        innerH = n.height - padH;

        // place each line's children: justified on the main axis, aligned on the cross axis
        float lineStart = crossLead;
        for (int[] line : lines) {
            float lineCross = lines.size() == 1 ? innerCross : Float.intBitsToFloat(line[2]);
            int count = line[1] - line[0];
            float free = innerMain - Float.intBitsToFloat(line[3]), offset = 0, between = 0;
            switch (n.enums[JUSTIFY]) {
                case 1: offset = free / 2; break;
                case 2: offset = free; break;
                case 3: between = count > 1 && free > 0 ? free / (count - 1) : 0; break;
                case 4: between = free > 0 ? free / count : 0; offset = between / 2; break;
                case 5: between = free > 0 ? free / (count + 1) : 0; offset = between; break;
                default: break;
            }
            float pos = lead + offset;
            for (int i = line[0]; i < line[1]; i++) {
                Node c = flow.get(i);
                float mLead = row ? c.margin[LEFT] : c.margin[TOP], mTrail = row ? c.margin[RIGHT] : c.margin[BOTTOM];
                float cLead = row ? c.margin[TOP] : c.margin[LEFT], cTrail = row ? c.margin[BOTTOM] : c.margin[RIGHT];
                int a = align(n, c);
                float childCross = row ? c.height : c.width;
                if (a == 4 && !defined(resolve(c.sizes[row ? HEIGHT : WIDTH], row ? innerH : innerW))
                        && childCross != lineCross - cLead - cTrail) {
                    float cross = Math.max(0, lineCross - cLead - cTrail);
                    if (row) layout(c, mainOf[i], EXACTLY, cross, EXACTLY, innerW, innerH);
                    else layout(c, cross, EXACTLY, mainOf[i], EXACTLY, innerW, innerH);
                    childCross = cross;
                }
                float crossFree = lineCross - childCross - cLead - cTrail;
                float crossPos = lineStart + cLead + (a == 2 ? crossFree / 2 : a == 3 ? crossFree : 0);
                float mainPos = pos + mLead, size = row ? c.width : c.height;
                pos = mainPos + size + mTrail + between;
                if (reverse) mainPos = 2 * lead + innerMain - mainPos - size;
                if (row) { c.left = mainPos; c.top = crossPos; } else { c.left = crossPos; c.top = mainPos; }
                float dx = edge(c, POSITION, LEFT, innerW), dy = edge(c, POSITION, TOP, innerH);
                c.left += defined(dx) ? dx : -zero(edge(c, POSITION, RIGHT, innerW));
                c.top += defined(dy) ? dy : -zero(edge(c, POSITION, BOTTOM, innerH));
            }
            lineStart += lineCross;
        }

        for (Node c : n.children) {
            if (c.enums[POSITION_TYPE] != 2 || c.enums[DISPLAY] == 1) continue;
            float l = edge(c, POSITION, LEFT, innerW), r = edge(c, POSITION, RIGHT, innerW);
            float t = edge(c, POSITION, TOP, innerH), b = edge(c, POSITION, BOTTOM, innerH);
            float cw = resolve(c.sizes[WIDTH], innerW), ch = resolve(c.sizes[HEIGHT], innerH);
            if (!defined(cw) && defined(l) && defined(r)) cw = n.width - n.border[LEFT] - n.border[RIGHT] - l - r;
            if (!defined(ch) && defined(t) && defined(b)) ch = n.height - n.border[TOP] - n.border[BOTTOM] - t - b;
            layout(c, defined(cw) ? cw : innerW, defined(cw) ? EXACTLY : AT_MOST, defined(ch) ? ch : innerH,
                    defined(ch) ? EXACTLY : AT_MOST, innerW, innerH);
            c.left = defined(l) ? n.border[LEFT] + l + c.margin[LEFT]
                    : defined(r) ? n.width - n.border[RIGHT] - r - c.width - c.margin[RIGHT] : n.padding[LEFT] + n.border[LEFT] + c.margin[LEFT];
            c.top = defined(t) ? n.border[TOP] + t + c.margin[TOP]
                    : defined(b) ? n.height - n.border[BOTTOM] - b - c.height - c.margin[BOTTOM] : n.padding[TOP] + n.border[TOP] + c.margin[TOP];
        }
    }

    /** A size that fits its content: within the most it may take and its own minimum and maximum. */
    private static float fit(Node n, boolean row, float content, float most, float ownerW, float ownerH) {
        if (defined(most) && content > most) content = most;
        return bound(n, row, content, ownerW, ownerH);
    }

    /** Lays a flowing child out at a main size (or free) and the cross size that its alignment gives. */
    private static void measureChild(Node n, Node c, boolean row, float main, int mainMode, float maxInnerMain,
                                     float innerCross, float maxInnerCross, float innerW, float innerH) {
        float crossMargins = row ? c.margin[TOP] + c.margin[BOTTOM] : c.margin[LEFT] + c.margin[RIGHT];
        if (c.pass != pass) {
            for (int side = LEFT; side <= BOTTOM; side++) c.margin[side] = edge(c, MARGIN, side, innerW);
            crossMargins = row ? c.margin[TOP] + c.margin[BOTTOM] : c.margin[LEFT] + c.margin[RIGHT];
        }
        float mainMargins = row ? c.margin[LEFT] + c.margin[RIGHT] : c.margin[TOP] + c.margin[BOTTOM];
        if (mainMode != EXACTLY && defined(maxInnerMain)) {
            main = Math.max(0, maxInnerMain - mainMargins);
            mainMode = AT_MOST;
        }
        float cross = Float.NaN;
        int crossMode = UNDEFINED;
        if (align(n, c) == 4 && defined(innerCross)
                && !defined(resolve(c.sizes[row ? HEIGHT : WIDTH], row ? innerH : innerW))) {
            cross = Math.max(0, innerCross - crossMargins);
            crossMode = EXACTLY;
        } else if (defined(maxInnerCross)) {
            cross = Math.max(0, maxInnerCross - crossMargins);
            crossMode = AT_MOST;
        }
        if (row) layout(c, main, mainMode, cross, crossMode, innerW, innerH);
        else layout(c, cross, crossMode, main, mainMode, innerW, innerH);
    }

    static void jni_YGNodeCalculateLayoutJNI(long pointer, float ownerW, float ownerH, long[] pointers, YogaNodeJNIBase[] nodes) {
        for (int i = 0; i < pointers.length; i++) node(pointers[i]).javaNode = nodes[i];
        Node root = node(pointer);
        synchronized (YogaNative.class) {
            pass++;
            float w = resolve(root.sizes[WIDTH], ownerW), h = resolve(root.sizes[HEIGHT], ownerH);
            float maxW = resolve(root.sizes[MAX_WIDTH], ownerW), maxH = resolve(root.sizes[MAX_HEIGHT], ownerH);
            int wMode = defined(w) ? EXACTLY : defined(maxW) ? AT_MOST : defined(ownerW) ? EXACTLY : UNDEFINED;
            int hMode = defined(h) ? EXACTLY : defined(maxH) ? AT_MOST : defined(ownerH) ? EXACTLY : UNDEFINED;
            for (int side = LEFT; side <= BOTTOM; side++) root.margin[side] = edge(root, MARGIN, side, ownerW);
            layout(root, defined(w) ? w : defined(maxW) ? maxW : ownerW - root.margin[LEFT] - root.margin[RIGHT], wMode,
                    defined(h) ? h : defined(maxH) ? maxH : ownerH - root.margin[TOP] - root.margin[BOTTOM], hMode, ownerW, ownerH);
            root.left = root.margin[LEFT];
            root.top = root.margin[TOP];
            write(root, 0, 0);
        }
    }

    /** Hands a laid-out tree's boxes, rounded to whole pixels, to its Java nodes as the native side does. */
    private static void write(Node n, float ownerX, float ownerY) {
        float x = ownerX + n.left, y = ownerY + n.top;
        boolean text = n.measured;
        float right = text ? (float) Math.ceil(x + n.width) : Math.round(x + n.width);
        float bottom = text ? (float) Math.ceil(y + n.height) : Math.round(y + n.height);
        float[] arr = {1 | 2 | 4 | 16, right - Math.round(x), bottom - Math.round(y),
                Math.round(x) - Math.round(ownerX), Math.round(y) - Math.round(ownerY), 1,
                n.margin[LEFT], n.margin[TOP], n.margin[RIGHT], n.margin[BOTTOM],
                n.padding[LEFT], n.padding[TOP], n.padding[RIGHT], n.padding[BOTTOM],
                n.border[LEFT], n.border[TOP], n.border[RIGHT], n.border[BOTTOM]};
        if (n.javaNode != null) {
            try {
                ARR.set(n.javaNode, arr);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        for (Node c : n.children) write(c, x, y);
    }

    private static final Field ARR;

    static {
        try {
            ARR = YogaNodeJNIBase.class.getDeclaredField("arr");
            ARR.setAccessible(true);
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException(e);
        }
    }
}
