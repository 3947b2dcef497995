/*
 * A Runnable in which type selects one of two jobs over untyped target and payload fields. Type 0
 * reads the size of display 0 and hands width and height to a ScreenSizeCallback. Any other type
 * applies a ThreadConfig's priority and optional StrictMode policy to the current thread and then
 * runs a wrapped Runnable on it.
 */
package analytics2;

import android.content.Context;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.os.StrictMode;
import android.view.Display;

import threading.ThreadConfig;

public final class DispatchRunnable implements Runnable {
    public final Object target;
    public final int type;
    public final Object payload;

    public DispatchRunnable(Object target, int type, Object payload) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Type 0 expects a ScreenSizeCallback target and a Context payload; other types expect a
        // ThreadConfig and a Runnable, and a mismatch throws ClassCastException.
        switch (this.type) {
            case 0: {
                ScreenSizeCallback screenSizeCallback = (ScreenSizeCallback) this.target;
                Context context = (Context) this.payload;
                try {
                    // Display id 0 is the default display; any failure here is printed and the
                    // callback is not called.
                    Display display = ((DisplayManager) context.getSystemService("display")).getDisplay(0);
                    Point point = new Point();
                    display.getSize(point);
                    screenSizeCallback.onSizeChanged(point.x, point.y);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            default: {
                ThreadConfig threadConfig = (ThreadConfig) this.target;
                Runnable runnable = (Runnable) this.payload;
                // Priority and policy are applied before run so the wrapped task executes under
                // them on this same thread.
                android.os.Process.setThreadPriority(threadConfig.threadPriority);
                StrictMode.ThreadPolicy threadPolicy = threadConfig.threadPolicy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                runnable.run();
                return;
            }
        }
    }
}
