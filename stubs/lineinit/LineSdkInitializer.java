package lineinit;

import android.content.Context;

/**
 * Stand-in for the LINE SDK's start-up, which no registry serves, as the
 * LINE login button (data.map.ViewClickHandler, case 12) calls it: initialized tells whether the
 * start-up was begun; LineSdkInitRunnable runs it on a worker thread and hands the application
 * context to the SDK.
 */
public final class LineSdkInitializer {
    public static volatile boolean initialized;

    public static volatile Context applicationContext;

    private LineSdkInitializer() {
    }

    public static final class LineSdkInitRunnable implements Runnable {
        private final Context context;

        public LineSdkInitRunnable(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            applicationContext = context;
        }
    }
}
