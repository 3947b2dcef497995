package analytics2;

import android.os.Handler;
import android.os.Looper;
import tracker.emitter.BackgroundExecutor;

/**
 * Polls once a second until interrupted or detector.running is false. An ANR counts when the check
 * posted to the main looper is still pending 5000 ms after posting.
 */
public final class AnrWatchdog implements Runnable {
    public final AnrDetector detector;
    public final com.alsabex.selfcare.v2.main.DashboardSwitchRunnable checkRunnable = new com.alsabex.selfcare.v2.main.DashboardSwitchRunnable(1);
    public long lastPostTime = 0;
    public boolean reported = false;

    public AnrWatchdog(AnrDetector detector) {
        this.detector = detector;
    }

    @Override
    public final void run() {
        try {
            while (true) {
                if (Thread.interrupted() || !detector.running) {
                    return;
                }

                Handler mainHandler = detector.mainHandler;
                // post() enqueues with what 0, so this stays true while the previous check is
                // queued. A new check is posted only after the last one has run.
                if (!mainHandler.hasMessages(0)) {
                    lastPostTime = System.currentTimeMillis();
                    // Kiểm tra ANR
                    mainHandler.post(checkRunnable);
                }

                // InterruptedException clears the interrupt flag, so an interrupt during sleep is
                // not seen at the loop top. Only detector.running then stops the loop.
                try {
                    // Ngủ 1s để xem có vấn đề gì ko ?
                    Thread.sleep(1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Đến lúc ngủ dậy, đã xử lý xong? không ANR
                if (!mainHandler.hasMessages(0)) {
                    // ko có ANR, reported = true nghĩa là có ANR mà giờ hết thì gửi sự kiện kết thúc
                    if (reported) {
                        BackgroundExecutor.submit("sendANREndEvent", false,
                                new AnrEndEvent(lastPostTime, System.currentTimeMillis()));
                    }
                    // reset lai
                    lastPostTime = 0;
                    reported = false;
                } else { // vẫn còn ANR
                    // Chưa report, và thấy vấn đề... BẮN
                    if (!reported && (System.currentTimeMillis() - lastPostTime) >= 5000) {
                        reported = true;
                        String reason = "";
                        // Lấy thông tin của trace
                        StackTraceElement[] stackTrace = Looper.getMainLooper().getThread().getStackTrace();
                        if (stackTrace.length > 0) {
                            reason = stackTrace[0].toString();
                        }
                        // Gửi sự kiện
                        BackgroundExecutor.submit("sendANRStartEvent", false,
                                new AnrStartEvent(lastPostTime, reason));
                        DiagnosticLogger.debug("d", "ANR detected at " + lastPostTime + " --- Reason:" + reason);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
