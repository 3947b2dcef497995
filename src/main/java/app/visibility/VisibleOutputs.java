/*
 * Lookup of outputs by id plus top- and bottom-edge lists, which must be sorted for binary
 * searching.
 */
package app.visibility;

import java.util.ArrayList;
import java.util.Collection;

public interface VisibleOutputs {
    boolean containsId(long id);

    VisibleOutput findOutput(long id);

    ArrayList getBottomEdges();

    int getOutputCount();

    Collection<VisibleOutput> getOutputs();

    ArrayList getTopEdges();
}
