/* Part of the Conviva app tracker that the shrinker merged into the app's packages (the tracker is not served); written from its callers. */
package dispatch;

import tracker.emitter.Emitter;

/** The emitter's send task (kind 8): one send pass of the stored events, unless one is running. */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        Emitter emitter = (Emitter) target;
        if (emitter.isRunning.compareAndSet(false, true)) emitter.emitEvents(emitter.sender.get());
    }
}
