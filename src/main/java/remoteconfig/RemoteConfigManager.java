/*
 * Holds process-wide static state for remote configuration: trackers by namespace, the default
 * tracker, the configuration provider, the refresh timer and cached timing values.
 * refreshConfiguration compares the last refresh time with the cache interval to decide whether to
 * fetch. It can apply the provider's default bundle first, then runs the fetch on the background
 * executor with a ConfigFetchCallback, which calls back into getOrCreateTracker, removeTracker and
 * scheduleRefresh. Changes to the tracker map synchronize on that map.
 */
package remoteconfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.StrictMode;

import tracker.emitter.BackgroundExecutor;
import app.remoteconfig.RemoteConfigLoadTask;
import analytics2.DiagnosticLogger;
import analytics2.Tracker;
import analytics2.TrackerComponent;
import analytics2.TrackerManager;
import analytics2.TrackEventTask;

import com.conviva.apptracker.configuration.Configuration;
import com.conviva.apptracker.configuration.NetworkConfiguration;
import com.conviva.apptracker.internal.remoteconfiguration.ConfigurationState;
import com.conviva.apptracker.internal.remoteconfiguration.FetchedConfigurationBundle;
import com.newrelic.agent.android.instrumentation.Instrumented;

import functional.ConsumerListener;
import functional.RefreshResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

@Instrumented
public final class RemoteConfigManager {
    /** The namespace of the tracker that the app creates first (ConvivaUtils.init). */
    public static final String DEFAULT_TRACKER_KEY = "CAT";
    public static int eventIndex = -1;
    /**
     * The first tracker created becomes the default; trackEvent sends only through it, and
     * removeTracker clears it when that tracker goes.
     */
    public static TrackerManager defaultTracker;
    /**
     * Raw map from namespace to TrackerManager; read and write it only inside synchronized
     * (trackers).
     */
    public static final HashMap trackers = new HashMap();
    public static app.remoteconfig.RemoteConfigManager configurationProvider;
    /**
     * Non-null means a periodic refresh is scheduled; refreshConfiguration checks it before
     * scheduling for a fresh cache.
     */
    public static TimerTask refreshTimerTask;
    private static Timer refreshTimer;
    /**
     * Keys are held weakly, so an entry can vanish once its key is no longer referenced elsewhere;
     * access goes through a synchronized wrapper.
     */
    public static final Map<String, Map<String, Object>> attributeCache;
    /**
     * Epoch milliseconds when the last fetch started; 0 means never and forces the next refresh to
     * fetch.
     */
    public static long lastRefreshTimestamp = 0;
    /**
     * Seconds a fetched config stays fresh; also the timer period in scheduleRefresh.
     */
    public static int cacheIntervalSec = 1800;
    public static String clientId = null;
    public static String lastEventName = null;
    public static int instanceId = 0;
    public static int retryCount = 0;

    static {
        new AtomicBoolean(false);
        attributeCache = Collections.synchronizedMap(new WeakHashMap<String, Map<String, Object>>());
    }

    /**
     * An existing manager for the namespace gets the given configurations plus the network
     * configuration appended last. Otherwise a new manager is built on the application context,
     * registered, made default if none exists and announced with a "Conviva.TrackerCreated" event.
     * Either way the manager's lazily created TrackerComponent is returned, the same one on
     * repeated calls.
     */
    public static TrackerComponent getOrCreateTracker(Context context, String namespace, String apiKey, String clientName, NetworkConfiguration networkConfiguration, Configuration... configurations) {
        TrackerManager trackerManager;
        TrackerComponent trackerComponent;
        synchronized (trackers) {
            trackerManager = (TrackerManager) trackers.get(namespace);
            if (trackerManager != null) {
                ArrayList list = new ArrayList(Arrays.asList(configurations));
                list.add(networkConfiguration);
                trackerManager.updateConfigurations(list);
            } else {
                List configurationList = Arrays.asList(configurations);
                trackerManager = new TrackerManager(context.getApplicationContext(), namespace, apiKey, clientName, networkConfiguration, configurationList);
                synchronized (trackers) {
                    // Stored under appId while lookups use the namespace, so the two must match
                    // for a later call to reach the update path.
                    trackers.put(trackerManager.appId, trackerManager);
                    if (null == defaultTracker) {
                        defaultTracker = trackerManager;
                    }
                }
                try {
                    trackEvent("Conviva.TrackerCreated", new JSONObject());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (trackerManager.sessionHolder == null) {
                trackerManager.sessionHolder = new TrackerComponent(trackerManager);
            }
            trackerComponent = trackerManager.sessionHolder;
        }
        return trackerComponent;
    }

    public static void refreshConfiguration(Context context, boolean skipCached, ConsumerListener<RefreshResult<List<String>, ConfigurationState>> consumerListener) {
        try {
            if (configurationProvider == null) {
                DiagnosticLogger.debug("e", "refresh failed as configurationProvider is null");
                return;
            }
            long timeInMillis = Calendar.getInstance().getTimeInMillis();
            long lastRefresh = lastRefreshTimestamp;
            // Negative means time remains in the cache window; e.g. interval 1800 and a refresh
            // 1000 s ago give 1,000,000 - 1,800,000 = -800,000 ms.
            long timeDiff = (timeInMillis - lastRefresh) - cacheIntervalSec * 1000L;
            // Bit 1 applies the default bundle first; bit 4 marks an expired cache and restarts the refresh timer.
            int flags;
            if (skipCached) {
                flags = 0;
            } else {
                flags = 3;
            }
            // With timeDiff negative the last clause reduces to at least one second remaining, so
            // a timer tick firing just under a second early still counts as expired. A fresh cache
            // without skipCached schedules a timer for the remaining whole seconds, 800 in the
            // example, unless one exists.
            if (lastRefresh != 0 && timeDiff < 0 && (timeDiff >= 0 || Math.abs(timeDiff) >= 1000)) {
                if (timeDiff < 0 && !skipCached) {
                    int remainingSec = (int) (Math.abs(timeDiff) / 1000);
                    if (refreshTimerTask == null) {
                        scheduleRefresh(context, remainingSec);
                    }
                }
            } else {
                // Reached when never refreshed, expired or under a second left: flags becomes 7
                // without skipCached, 4 with it.
                flags += 4;
            }
            // Only skipCached with a fresh cache yields 0, so the listener must accept null.
            if (flags == 0) {
                consumerListener.accept(null);
                DiagnosticLogger.debug("e", "refresh failed as the time diff is lesser");
                return;
            }
            DiagnosticLogger.debug("e", "refresh start the fetching of remote config");
            // The timestamp is recorded and persisted before the fetch runs, marking its start
            // whatever its outcome, and the timer restarts with the full interval.
            if ((flags & 4) == 4) {
                lastRefreshTimestamp = timeInMillis;
                saveLastRefreshTimestamp(context, Long.valueOf(timeInMillis));
                scheduleRefresh(context, cacheIntervalSec);
            }
            app.remoteconfig.RemoteConfigManager provider = configurationProvider;
            ConfigFetchCallback callback = new ConfigFetchCallback(context, consumerListener);
            // The default bundle is delivered as DEFAULT on the calling thread before the
            // background fetch is queued; without one this step is skipped.
            if ((flags & 1) == 1) {
                FetchedConfigurationBundle defaultBundle = provider.fetchedBundle;
                if (defaultBundle != null) {
                    DiagnosticLogger.debug("d", "retrieveConfiguration from default bundle");
                    callback.accept(new RefreshResult<>(defaultBundle, ConfigurationState.DEFAULT));
                }
            }
            BackgroundExecutor.execute("retrieveConfiguration", false, new RemoteConfigLoadTask(provider, flags, context, callback));
        } catch (Exception e) {
            DiagnosticLogger.error("e", android.support.v4.media.session.a_2.withMessage(e, new StringBuilder("Error Message: ")));
        }
    }

    /**
     * Looks up the manager by the tracker's appId, or "CAT" when there is no tracker; a missing
     * entry is a no-op, otherwise the manager is shut down, unmapped, and cleared as default if it
     * was.
     */
    public static void removeTracker(TrackerComponent trackerComponent) {
        synchronized (trackers) {
            String namespace;
            Tracker tracker = trackerComponent.getTracker();
            if (null != tracker) {
                namespace = tracker.appId;
            } else {
                namespace = "CAT";
            }
            TrackerManager trackerManager = (TrackerManager) trackers.get(namespace);
            if (trackerManager != null) {
                trackerManager.shutdown();
                trackers.remove(namespace);
                if (trackerManager == defaultTracker) {
                    defaultTracker = null;
                }
            }
        }
    }

    /**
     * Adds an epoch-millisecond "timestamp" to the caller's attributes object, mutating it, and
     * queues the event through the default tracker's component; with no default tracker the event
     * is dropped.
     */
    public static void trackEvent(String eventName, JSONObject attributes) {
        TrackerComponent trackerComponent;
        try {
            TrackerManager trackerManager = defaultTracker;
            if (trackerManager == null) {
                trackerComponent = null;
            } else {
                if (trackerManager.sessionHolder == null) {
                    trackerManager.sessionHolder = new TrackerComponent(trackerManager);
                }
                trackerComponent = trackerManager.sessionHolder;
            }
            if (trackerComponent != null) {
                attributes.put("timestamp", System.currentTimeMillis());
                // Read again so a default replaced since the first read is picked up; if it became
                // null the task gets a null component.
                TrackerManager latestTracker = defaultTracker;
                if (latestTracker == null) {
                    trackerComponent = null;
                } else {
                    if (latestTracker.sessionHolder == null) {
                        latestTracker.sessionHolder = new TrackerComponent(latestTracker);
                    }
                    trackerComponent = latestTracker.sessionHolder;
                }
                BackgroundExecutor.execute("trackCustomEvent", false, new TrackEventTask(0, trackerComponent, eventName, attributes));
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Replaces any existing timer with one whose first run comes after delaySec and then repeats
     * every cacheIntervalSec as read now; e.g. 800 and 1800 give 800,000 ms, then every 1,800,000
     * ms. Each tick only queues refreshConfiguration on the background executor.
     */
    public static void scheduleRefresh(final Context context, long delaySec) {
        try {
            if (refreshTimerTask != null) {
                refreshTimerTask.cancel();
                refreshTimerTask = null;
            }
            if (refreshTimer != null) {
                refreshTimer.cancel();
            }
            Timer timer = new Timer();
            refreshTimer = timer;
            TimerTask task = new TimerTask() {
                static final int count = 0;

                @Override
                public final void run() {
                    Runnable execute = new Runnable() {
                        @Override
                        public final void run() {
                            RemoteConfigManager.refreshConfiguration(context, false, new RefreshSuccessCallback());
                        }
                    };
                    BackgroundExecutor.execute("startRemoteConfigTimerTask.run()", false, execute);
                }
            };
            refreshTimerTask = task;
            long delayMs = delaySec * 1000L;
            long periodMs = cacheIntervalSec * 1000L;
            // Timer.schedule throws IllegalArgumentException for a negative delay or a period of
            // zero or less, such as a cacheIntervalSec of 0; the catch logs it.
            timer.schedule(task, delayMs, periodMs);
        } catch (Exception e) {
            DiagnosticLogger.error("e", android.support.v4.media.session.a_2.withMessage(e, new StringBuilder("Error Message: ")));
        }
    }

    /**
     * Persists the refresh timestamp for the next bootstrap with disk access allowed only inside
     * the try; the finally restores the caller's StrictMode policy. A null timestamp fails on
     * unboxing in putLong and is printed.
     */
    public static void saveLastRefreshTimestamp(Context context, Long timestamp) {
        StrictMode.ThreadPolicy oldPolicy = StrictMode.getThreadPolicy();
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(oldPolicy).permitDiskReads().permitDiskWrites().build());
        try {
            SharedPreferences appData = context.getSharedPreferences("Conviva", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = appData.edit();
            editor.putLong("lastCachedRemoteConfigTimestamp", timestamp);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            StrictMode.setThreadPolicy(oldPolicy);
        }
    }
}
