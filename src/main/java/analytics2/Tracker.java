/* Part of the Conviva app tracker that the shrinker merged into the app's packages (the tracker is not served); written from its callers. */
package analytics2;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.conviva.apptracker.internal.utils.SerializableJSONArray;
import com.conviva.apptracker.tracker.DevicePlatform;
import com.conviva.apptracker.tracker.LogLevel;

import dispatch.DispatchRunnable;
import dispatch.EventTracker;
import broadcast.EventBroadcaster;
import event.CustomEvent;
import event.DeepLinkEvent;
import event.ScreenViewEvent;
import event.SelfDescribingEvent;
import gdpr.GdprSettings;
import globalcontexts.ContextGenerator;
import receivers.ConnectivityReceiver;
import session.SessionChecker;
import snapshot.MapSnapshot;
import sqlite.SQLiteEventStore;
import tracker.emitter.BackgroundExecutor;
import tracker.emitter.Emitter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * The tracker: turns each event into a payload (event, app, tracker version, time, session,
 * subject and global contexts), stores it in the emitter's event store and has the emitter send
 * the stored events. Events posted on the notice board (screen views, ANRs, deep-link clicks,
 * crashes, installs) are tracked as they come.
 */
public final class Tracker {
    /** The state of the last configuration refresh (0 none yet). */
    public static int status;

    /**
     * Holds the event store that track writes to and the pause flag that pause and resume set; its
     * tag goes with every background send.
     */
    public Emitter emitter;
    public String appId;
    public String appName;
    public String trackerName;
    /**
     * Sent as tv with every event.
     */
    public String trackerVersion = "andr-0.8.2";
    public final Context context;
    public ScreenSizeCallback subject;
    public boolean base64Encoding;
    public DevicePlatform devicePlatform;
    /**
     * Stays OFF unless the builder gives a level.
     */
    public LogLevel logLevel = LogLevel.OFF;
    public String trackerVersionSuffix;
    public boolean sessionContext;
    public Runnable[] sessionCallbacks = new Runnable[0];
    public boolean platformContext;
    public boolean applicationContext;
    public boolean exceptionAutotracking;
    public boolean diagnosticAutotracking;
    public boolean lifecycleAutotracking;
    public boolean screenViewAutotracking;
    public boolean installAutotracking;
    public boolean bundleInfoAutotracking;
    public boolean enablePeriodicHeartbeat;
    /**
     * Heartbeat timing in seconds; initializePeriodicHeartbeat multiplies both values by 1000 for
     * the timer.
     */
    public int periodicHeartbeatIntervalInSec;
    public int periodicHeartbeatDelayInSec;
    public boolean userClickAutotracking;
    public boolean deepLinkAutotracking;
    public boolean networkEventsEnabled;
    public boolean clickEventsEnabled;
    public ArrayList<String> blockedEvents;
    public List<String> networkRequestList;
    public SerializableJSONArray networkRequestArray;
    public boolean networkRequestTracking;
    public GdprSettings gdprSettings;
    /**
     * The unit handed to the session checker along with the two timeouts below.
     */
    public TimeUnit timeUnit = TimeUnit.SECONDS;
    public long foregroundTimeout;
    public long backgroundTimeout;
    public boolean userAnonymisation;
    public boolean anrTracking;
    /**
     * Receives the screen, deep-link and lifecycle state machines in the constructor when their
     * settings are on.
     */
    public final StateManager stateManager = new StateManager();
    /**
     * Each generator's output is added to every event under its key. Track reads the map while
     * holding the map's own lock, so code that changes the map needs that same lock to stay in
     * step with track.
     */
    public final Map<String, ContextGenerator> contextGenerators = new HashMap<>();
    /**
     * Null while sessions are off or after stopSession; track then sends no sid.
     */
    public SessionChecker sessionChecker;
    public ConnectivityReceiver broadcastReceiver;
    public IdfaRequest idfaRequest;
    /**
     * The heartbeat task; cancelled and replaced on each call of initializePeriodicHeartbeat.
     */
    public TimerTask timerTask;
    /**
     * While this is set, track drops events outright; they are not stored for later.
     */
    public boolean isPaused;
    /**
     * Created and registered with EventBroadcaster once, on the first call of
     * initializeUserClickTracking.
     */
    public EventBroadcastListener broadcastListener;
    /**
     * Notice-board listeners are kept so the init methods can unregister them: Q screen views, R
     * ANRs, S deep-link clicks, T crashes, U installs.
     */
    public EventTracker.Listener listenerQ;
    public EventTracker.Listener listenerR;
    public EventTracker.Listener listenerS;
    public EventTracker.Listener listenerT;
    public EventTracker.Listener listenerU;
    public EventTracker.Listener listenerV;
    public EventTracker.Listener listenerW;
    public EventTracker.Listener listenerX;
    public EventTracker.Listener listenerY;

    /**
     * Copies the builder's settings first, because the init calls at the end read them. Nullable
     * Boolean settings count as off when null, through Boolean.TRUE.equals.
     */
    public Tracker(TrackerBuilder builder) {
        this.emitter = builder.emitter;
        this.appId = builder.appId;
        this.appName = builder.appName;
        this.trackerName = builder.trackerName;
        this.context = builder.context;
        this.subject = builder.subject;
        this.base64Encoding = Boolean.TRUE.equals(builder.base64Encoding);
        this.devicePlatform = builder.devicePlatform;
        if (builder.logLevel != null) this.logLevel = builder.logLevel;
        this.trackerVersionSuffix = builder.trackerVersionSuffix;
        this.sessionContext = builder.sessionContext;
        this.platformContext = Boolean.TRUE.equals(builder.platformContext);
        this.applicationContext = builder.applicationContext;
        this.exceptionAutotracking = Boolean.TRUE.equals(builder.exceptionAutotracking);
        this.diagnosticAutotracking = Boolean.TRUE.equals(builder.diagnosticAutotracking);
        this.lifecycleAutotracking = Boolean.TRUE.equals(builder.lifecycleAutotracking);
        this.screenViewAutotracking = Boolean.TRUE.equals(builder.screenViewAutotracking);
        this.installAutotracking = builder.installAutotracking;
        this.bundleInfoAutotracking = Boolean.TRUE.equals(builder.bundleInfoAutotracking);
        this.enablePeriodicHeartbeat = Boolean.TRUE.equals(builder.enablePeriodicHeartbeat);
        this.periodicHeartbeatIntervalInSec = builder.periodicHeartbeatIntervalInSec;
        this.periodicHeartbeatDelayInSec = builder.periodicHeartbeatDelayInSec;
        this.userClickAutotracking = Boolean.TRUE.equals(builder.userClickAutotracking);
        this.deepLinkAutotracking = Boolean.TRUE.equals(builder.deepLinkAutotracking);
        this.blockedEvents = builder.blocklist;
        this.networkRequestList = builder.networkRequestList;
        this.networkRequestArray = builder.networkRequestArray;
        this.networkRequestTracking = builder.networkRequestTracking;
        this.gdprSettings = builder.gdprSettings;
        this.foregroundTimeout = builder.foregroundTimeout;
        this.backgroundTimeout = builder.backgroundTimeout;
        this.userAnonymisation = Boolean.TRUE.equals(builder.userAnonymisation);
        this.anrTracking = builder.anrTracking;
        // An event store is made here only when the emitter has none and a context exists; track
        // writes every event to this store.
        if (emitter.eventStore == null && context != null) emitter.eventStore = new SQLiteEventStore(context, appId);
        // Each state machine is registered under a fixed name. The lifecycle machine follows
        // lifecycleAutotracking rather than a context setting.
        if (Boolean.TRUE.equals(builder.screenContext)) stateManager.addStateMachine(new ScreenStateMachine(), "ScreenContext");
        if (Boolean.TRUE.equals(builder.deepLinkContext)) stateManager.addStateMachine(new DeepLinkStateMachine(), "DeepLinkContext");
        if (lifecycleAutotracking) stateManager.addStateMachine(new LifecycleStateMachine(), "Lifecycle");
        // These calls read the fields set above. Each can also be called again later after a flag
        // changes, because each clears what it set up before.
        initializeSession();
        initializeScreenTracking();
        initializeUserClickTracking();
        initializePeriodicHeartbeat();
        // Without a context, no receiver is registered. With one, each connectivity change calls
        // flush, which retries sending the stored events.
        if (context != null) {
            broadcastReceiver = new ConnectivityReceiver(this::flush);
            context.registerReceiver(broadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    /** Tracks one event: a CustomEvent, or any event posted on the notice board. */
    public void track(Object event) {
        // Nothing is recorded while paused or for a null event.
        if (isPaused || event == null) return;
        // One timestamp serves both dtm and the session lookup below, so both agree on the event's
        // time.
        long now = System.currentTimeMillis();
        MapSnapshot payload = new MapSnapshot();
        // A fresh random UUID for each event, so each stored payload has its own id.
        payload.add("eid", UUID.randomUUID().toString());
        payload.add("dtm", now);
        payload.add("aid", appId);
        payload.add("tna", trackerName);
        payload.add("tv", trackerVersion);
        // A null platform is sent as null rather than left out.
        payload.add("p", devicePlatform == null ? null : devicePlatform.name());
        // The event's kind picks the e value and the fields. A CustomEvent gives e custom with its
        // name and data; the heartbeat, for example, sends e custom, name heartbeat and data {}.
        if (event instanceof CustomEvent) {
            payload.add("e", "custom");
            payload.add("name", ((CustomEvent) event).name);
            payload.add("data", ((CustomEvent) event).data);
        } else if (event instanceof SelfDescribingEvent) {
            payload.add("e", "ue");
            payload.add("schema", ((SelfDescribingEvent) event).payload.schema);
            payload.add("data", ((SelfDescribingEvent) event).payload.data);
        } else if (event instanceof ScreenViewEvent) {
            ScreenViewEvent screenView = (ScreenViewEvent) event;
            payload.add("e", "screen_view");
            payload.add("name", screenView.name);
            // launch_time is left out unless it is positive, while launch_intent is always added.
            if (screenView.launchTime > 0) payload.add("launch_time", screenView.launchTime);
            payload.add("launch_intent", screenView.launchIntent);
        } else if (event instanceof DeepLinkEvent) {
            payload.add("e", "deep_link");
            payload.add("url", ((DeepLinkEvent) event).url);
            payload.add("referrer", ((DeepLinkEvent) event).referrer);
        } else {
            // Any other object, such as a posted notice of an unknown kind, is sent with its
            // simple class name as e and its text form as data.
            payload.add("e", event.getClass().getSimpleName());
            payload.add("data", String.valueOf(event));
        }
        if (sessionChecker != null) payload.add("sid", sessionChecker.getSessionId(now));
        // Anonymisation keeps the subject's uid, res and cd out of the payload.
        if (subject != null && !userAnonymisation) subject.addTo(payload);
        synchronized (contextGenerators) {
            for (Map.Entry<String, ContextGenerator> entry : contextGenerators.entrySet()) payload.add(entry.getKey(), entry.getValue().generate());
        }
        // Every tracked event is stored and a send is requested at once, so events are not batched
        // at this level.
        emitter.eventStore.add(payload);
        flush();
    }

    /** Has the emitter send the stored events (in the background). */
    public void flush() {
        // Hands a DispatchRunnable for the emitter to BackgroundExecutor, together with the
        // emitter's tag.
        BackgroundExecutor.execute(new DispatchRunnable(8, emitter), emitter.tag);
    }

    public void pause() {
        // Both flags are set, so the tracker stops recording and the emitter stops sending.
        isPaused = true;
        emitter.isPaused.set(true);
    }

    public void resume() {
        isPaused = false;
        emitter.isPaused.set(false);
        // Sends whatever was stored before the pause.
        flush();
    }

    /** Starts the session checker when sessions are on, else drops it. */
    public void initializeSession() {
        // Turning sessions off drops the checker. Turning them on keeps an existing checker, so
        // its session id survives repeated calls.
        if (!sessionContext) {
            sessionChecker = null;
        } else if (sessionChecker == null) {
            // Four callbacks are passed in every case; for example, the default empty array
            // becomes {null, null, null, null}.
            Runnable[] callbacks = sessionCallbacks.length == 4 ? sessionCallbacks : new Runnable[] {null, null, null, null};
            sessionChecker = SessionChecker.create(context, foregroundTimeout, backgroundTimeout, timeUnit, appId, callbacks);
        }
    }

    public void stopSession() {
        // Events after this carry no sid until initializeSession creates a new checker.
        sessionChecker = null;
    }

    /**
     * Tracks the screen views (reported by the activity tracker, which starts with the first
     * tracker that has them on) and ANRs posted on the notice board.
     */
    public void initializeScreenTracking() {
        // The old screen-view and ANR listeners are removed first, so calling this again after a
        // flag change neither doubles them nor keeps ones that are now off.
        EventTracker.unregister(listenerQ);
        EventTracker.unregister(listenerR);
        listenerQ = screenViewAutotracking ? register("SnowplowScreenView") : null;
        // ActivityTracker.instance is static: only the first tracker with screen views on and a
        // context creates it, and later ones reuse it.
        if (screenViewAutotracking && ActivityTracker.instance == null && context != null) {
            ActivityTracker.instance = new ActivityTracker(context);
        }
        listenerR = anrTracking ? register("SnowplowANRReporting") : null;
        // Crash and install listeners are registered at most once. Unlike Q and R, they are kept
        // once set, even if their flag is later turned off.
        listenerT = exceptionAutotracking && listenerT == null ? register("SnowplowCrashReporting") : listenerT;
        listenerU = installAutotracking && listenerU == null ? register("SnowplowInstallTracking") : listenerU;
    }

    /**
     * Tracks the deep-link clicks posted on the notice board while click tracking is on, and the
     * network and click events broadcast to the tracker while their flags are on.
     */
    public void initializeUserClickTracking() {
        // Listener S is renewed on every call and is on when either click or deep-link tracking is
        // on.
        EventTracker.unregister(listenerS);
        listenerS = userClickAutotracking || deepLinkAutotracking ? register("SnowplowDeepClickReporting") : null;
        clickEventsEnabled = userClickAutotracking;
        networkEventsEnabled = networkRequestTracking;
        // The broadcast listener is registered only once per tracker, however often this runs.
        if (broadcastListener == null) {
            broadcastListener = new EventBroadcastListener(this);
            EventBroadcaster.register(broadcastListener);
        }
    }

    /** Tracks a heartbeat every interval after the delay while periodic heartbeats are on. */
    public void initializePeriodicHeartbeat() {
        // An existing heartbeat is cancelled first, so running this again never leaves two tasks
        // firing.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        // Heartbeats turned off, or an interval of zero or less, leaves no heartbeat.
        if (!enablePeriodicHeartbeat || periodicHeartbeatIntervalInSec <= 0) return;
        timerTask = new TimerTask() {
            @Override
            public void run() {
                track(new CustomEvent("heartbeat", "{}"));
            }
        };
        // Seconds become milliseconds: a delay of 5 and an interval of 30 fire first after 5000 ms
        // and then every 30000 ms, and a negative delay counts as 0. The timer's thread is a
        // daemon, so it does not keep the process alive.
        new Timer(true).schedule(timerTask, Math.max(periodicHeartbeatDelayInSec, 0) * 1000L, periodicHeartbeatIntervalInSec * 1000L);
    }

    /**
     * Registers a listener for one notice name and returns it, so the init methods can unregister
     * it later.
     */
    private EventTracker.Listener register(String name) {
        // A notice that carries an object under the key event is tracked as that object; any other
        // notice is wrapped. ExceptionHandler's crash notice, for example, holds only message and
        // threadName, so it becomes a CustomEvent named after the crash notice, with the map's
        // text form as data.
        EventTracker.Listener listener = data -> track(data.get("event") != null ? data.get("event") : new CustomEvent(name, String.valueOf(data)));
        EventTracker.register(name, listener);
        return listener;
    }

    /** The tracker's settings, as TrackerManager fills them in from its configurations. */
    public static final class TrackerBuilder {
        public final Emitter emitter;
        public final String appId;
        public final String appName;
        public final String trackerName;
        public final Context context;
        public ScreenSizeCallback subject;
        public String trackerVersionSuffix;
        /**
         * The Boolean settings may stay null and then count as off, while the primitive ones
         * default to false or 0.
         */
        public Boolean base64Encoding;
        public LogLevel logLevel;
        public DevicePlatform devicePlatform;
        public boolean sessionContext;
        public boolean applicationContext;
        public Boolean platformContext;
        public Boolean deepLinkContext;
        public Boolean screenContext;
        public Boolean screenViewAutotracking;
        public Boolean lifecycleAutotracking;
        public boolean installAutotracking;
        public Boolean exceptionAutotracking;
        public Boolean diagnosticAutotracking;
        public Boolean bundleInfoAutotracking;
        public Boolean enablePeriodicHeartbeat;
        public int periodicHeartbeatIntervalInSec;
        public int periodicHeartbeatDelayInSec;
        public Boolean userClickAutotracking;
        public Boolean deepLinkAutotracking;
        /**
         * Copied to the tracker as blockedEvents.
         */
        public ArrayList<String> blocklist;
        public long backgroundTimeout;
        public long foregroundTimeout;
        public Boolean userAnonymisation;
        public boolean anrTracking;
        public boolean networkRequestTracking;
        public SerializableJSONArray networkRequestArray;
        public List<String> networkRequestList;
        public GdprSettings gdprSettings;

        /**
         * Only these five are required; the remaining fields are set directly before the Tracker
         * is built from this builder.
         */
        public TrackerBuilder(Emitter emitter, String appId, String appName, String trackerName, Context context) {
            this.emitter = emitter;
            this.appId = appId;
            this.appName = appName;
            this.trackerName = trackerName;
            this.context = context;
        }
    }
}
