/* Part of the Conviva app tracker that the shrinker merged into the app's packages (the tracker is not served); written from its callers. */
package actions;

import analytics2.Tracker;

/** The tracker's task after an update (kind 6): has the emitter send what the tracker stored. */
public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ActionRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        ((Tracker) target).flush();
    }
}
