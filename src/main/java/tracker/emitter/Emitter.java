/*
 * Sends analytics events kept in an SQLite event store to a collector, then deletes the rows it is
 * done with. The constructor copies settings from EmitterBuilder and uses the supplied
 * EventSender, or builds an HttpEventSender for the endpoint. emitEvents runs one pass: it checks
 * pause, connectivity and the store, then reads up to batchSize rows. It packs those rows into
 * requests within the byte limits checked by wouldExceedLimit, sends them, deletes rows according
 * to the results and calls itself for the next batch. Each path that ends the loop resets
 * isRunning. shutdown pauses further passes and stops the shared BackgroundExecutor pools.
 */
package tracker.emitter;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import analytics2.DiagnosticLogger;

import com.conviva.apptracker.emitter.BufferOption;
import com.conviva.apptracker.internal.emitter.TLSVersion;
import com.conviva.apptracker.network.HttpMethod;
import com.conviva.apptracker.network.Protocol;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import network.EmitRequest;
import network.EventSender;
import network.HttpEventSender;
import network.RequestResult;

import snapshot.MapSnapshot;
import snapshot.Snapshot;

import sqlite.SQLiteEventStore;

import timing.EventStore;
import app.timing.TimestampedSnapshot;

import util.EventLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.CookieJar;
import okhttp3.OkHttpClient;

public final class Emitter {
    public final String tag = Emitter.class.getSimpleName();

    /**
     * Held in an AtomicReference; each recursive pass of emitEvents receives the value current at
     * that moment.
     */
    public final AtomicReference<EventSender> sender = new AtomicReference<EventSender>();
    /**
     * Maps HTTP status codes to a retry decision and is handed to RequestResult.shouldRetry; the
     * constructor sets an empty HashMap when the builder supplies none.
     */
    public final AtomicReference<Map<Integer, Boolean>> statusOverrides = new AtomicReference<>();

    /**
     * Must be an SQLiteEventStore when not null, because emitEvents casts it to that type; null
     * makes each pass stop at once.
     */
    public EventStore eventStore;
    public final Context context;
    /**
     * The code here only clears this flag, from true to false, on each path that ends the emit
     * loop.
     */
    public final AtomicBoolean isRunning = new AtomicBoolean(false);
    /**
     * Set by shutdown; every emitEvents pass checks it first and stops when it is true.
     */
    public final AtomicBoolean isPaused = new AtomicBoolean(false);
    /**
     * Its c() value is the chunk size used to group events for non-GET sends.
     */
    public BufferOption bufferOption;
    /**
     * Upper bound passed to queryEvents for each pass.
     */
    public int batchSize;
    /**
     * Both limits are compared by wouldExceedLimit: postByteLimit for non-GET requests and
     * getByteLimit for GET.
     */
    public long postByteLimit;
    public long getByteLimit;
    /**
     * When true, emitEvents skips the connectivity check and deletes every sent row whatever its
     * status.
     */
    public boolean allowOffline;

    public Emitter(final Context context, final String endpoint, final EmitterBuilder builder) {
        this.context = context;
        this.bufferOption = builder.bufferOption;
        this.batchSize = builder.eventBatchSize;
        this.getByteLimit = builder.getByteLimit;
        this.postByteLimit = builder.postByteLimit;
        this.eventStore = builder.eventStore;
        this.allowOffline = builder.allowOffline;

        final EventSender eventSender = builder.sender;

        // A sender from the builder wins; otherwise an HttpEventSender is built from the builder's
        // HTTP settings.
        if (eventSender != null) {
            this.sender.set(eventSender);
        } else {
            String url = endpoint;

            if (!url.startsWith("http")) {
                url = (builder.protocol == Protocol.HTTPS ? "https://" : "http://") + url;
            }

            final HttpEventSender.Builder senderBuilder = new HttpEventSender.Builder(context, url);
            senderBuilder.httpMethod = builder.method;
            senderBuilder.tlsVersions = builder.tlsVersions;
            senderBuilder.timeoutSeconds = builder.timeoutSeconds;
            senderBuilder.endpointPath = builder.endpointPath;
            senderBuilder.httpClient = builder.httpClient;
            senderBuilder.cookieJar = builder.cookieJar;
            senderBuilder.useCompression = builder.useCompression;
            this.sender.set(new HttpEventSender(senderBuilder));
        }

        if (builder.logLevel > 2) {
            if (builder.logLevel < 2) {
                // keep the current log level
            } else {
                BackgroundExecutor.logLevel = builder.logLevel;
            }
        }

        final Map<Integer, Boolean> dataRetryMap = builder.retryStatusMap;
        this.statusOverrides.set(dataRetryMap == null ? new HashMap<Integer, Boolean>() : dataRetryMap);

        DiagnosticLogger.info(tag, "Emitter created successfully!");

    }

    /**
     * Runs one pass of the emit loop. The sender parameter supplies this pass's HTTP method and
     * does the sending, and the recursive call passes this.sender's current value.
     */
    public final void emitEvents(final EventSender sender) {
        DiagnosticLogger.debug(tag, "attemptEmit: isEmittingPaused=" + this.isPaused.get());
        // A paused emitter stops the loop before touching the network or the store.
        if (this.isPaused.get()) {
            DiagnosticLogger.debug(tag, "Emitter paused.");
            this.isRunning.compareAndSet(true, false);
            return;
        }

        // Check if network connection is available
        if (!EventLogger.isOnline(this.context) && !this.allowOffline) {
            DiagnosticLogger.debug(tag, "Emitter loop stopping: emitter offline.");
            this.isRunning.compareAndSet(true, false);
            return;
        }

        // Check if EventStore is empty
        final EventStore eventStore = this.eventStore;
        if (eventStore == null) {
            DiagnosticLogger.debug(tag, "EventStore not available in the Emitter.");
            this.isRunning.compareAndSet(true, false);
            return;
        }
        // The count runs under the store's lock. With an open database, waiting in-memory events
        // are written first so the table count includes them; with a closed one, only the waiting
        // list is counted.
        final SQLiteEventStore storeToCount = (SQLiteEventStore) eventStore;
        long eventCount;
        synchronized (storeToCount) {
            if (storeToCount.isDatabaseOpen()) {
                storeToCount.insertWaitingEvents();
                eventCount = DatabaseUtils.queryNumEntries(storeToCount.database, "events");
            } else {
                eventCount = storeToCount.waitingEvents.size();
            }
        }
        // Nothing stored means nothing to send, so the loop stops here.
        if (eventCount <= 0L) {
            DiagnosticLogger.debug(tag, "EventStore is empty.");
            this.isRunning.compareAndSet(true, false);
            return;
        }

        // Pull events out of the EventStore
        List<TimestampedSnapshot> events;
        final SQLiteEventStore storeToRead = (SQLiteEventStore) this.eventStore;
        // The read takes the store's lock again. If the database closed after the count, this pass
        // gets no events and ends at the final else.
        synchronized (storeToRead) {
            if (!storeToRead.isDatabaseOpen()) {
                DiagnosticLogger.error("b", "getEmittableEvents isDatabaseOpen is closed");
                events = Collections.emptyList();
            } else {
                storeToRead.insertWaitingEvents();
                events = new ArrayList<>();
                // Each row's eventData map is copied into a MapSnapshot. A row without an id is
                // skipped, so it is neither sent nor deleted in this pass.
                for (Map row : (ArrayList<Map>) storeToRead.queryEvents(this.batchSize)) {
                    final MapSnapshot storedSnapshot = new MapSnapshot();
                    final Map eventData = (Map) row.get("eventData");
                    if (eventData != null) {
                        storedSnapshot.addMap(eventData);
                    }
                    final Long eventId = (Long) row.get("id");
                    if (eventId == null) {
                        DiagnosticLogger.error("b", "Unable to get ID of an event extracted from the database.");
                        continue;
                    }
                    // The row id goes into the timestampMillis slot; later steps read it back from
                    // there as the event id used for grouping and deletion.
                    events.add(new TimestampedSnapshot(storedSnapshot, eventId.longValue()));
                }
            }
        }

        if (events.size() > 0) {
            final List<EmitRequest> sendingRequests = new ArrayList<>();

            final HttpMethod method = sender.getHttpMethod();
            // One send time, in epoch milliseconds as text, is stamped as stm on every event of
            // this pass.
            final long currentTime = System.currentTimeMillis();
            final String stm = Long.toString((currentTime));
            // GET sends one request per event, flagged oversize when that event alone exceeds
            // getByteLimit.
            if (method == HttpMethod.GET) {
                for (final TimestampedSnapshot event : events) {
                    final Snapshot snapshot = event.snapshot;
                    final Long timestampMillis = event.timestampMillis;
                    snapshot.add("stm", stm);
                    final boolean isOversize = wouldExceedLimit(snapshot, new ArrayList<Snapshot>(), method);
                    sendingRequests.add(new EmitRequest(snapshot, timestampMillis, isOversize));
                }
            } else {
                // Non-GET sends walk the events in chunks of bufferOption.c(). Inside a chunk,
                // events accumulate in one buffer until the next one would push the payload over
                // postByteLimit; that flushes the buffer and starts a new one holding that event.
                for (int w = 0; w < events.size(); w += this.bufferOption.c()) {
                    List<Long> eventIds = new ArrayList<>();
                    ArrayList<Snapshot> bufferedEvents = new ArrayList<>();
                    for (int j = w; j < w + this.bufferOption.c() && j < events.size(); j++) {
                        final TimestampedSnapshot event = events.get(j);
                        final Snapshot snapshot = event.snapshot;
                        final Long timestampMillis = event.timestampMillis;
                        snapshot.add("stm", stm);
                        // A single event that is too large on its own is sent by itself
                        final boolean isOversize = wouldExceedLimit(snapshot, new ArrayList<Snapshot>(), method);
                        // The oversize request is flagged, and the current buffer is left
                        // untouched, so it keeps growing with later events.
                        if (isOversize) {
                            sendingRequests.add(new EmitRequest(snapshot, timestampMillis, true));
                        } else {
                            // With an empty buffer this check matches the solo check above and is
                            // false, so a flush never sends an empty request. Example: with a
                            // limit of 40000, two buffered events of 15000 bytes each plus a next
                            // event of 10000 give 40000 bytes plus 90 of overhead. That is over
                            // the limit, so the two are sent and the new event starts the next
                            // buffer.
                            final boolean oversize = wouldExceedLimit(snapshot, bufferedEvents, method);
                            if (oversize) {
                                sendingRequests.add(new EmitRequest(bufferedEvents, eventIds));
                                eventIds = new ArrayList<>();
                                bufferedEvents = new ArrayList<>();
                                eventIds.add(timestampMillis);
                                bufferedEvents.add(snapshot);
                            } else {
                                eventIds.add(timestampMillis);
                                bufferedEvents.add(snapshot);
                            }
                        }
                    }
                    // Send whatever is left in the buffer as one request
                    if (!bufferedEvents.isEmpty()) {
                        sendingRequests.add(new EmitRequest(bufferedEvents, eventIds));
                    }
                }
            }

            // With no requests built, the loop stops.
            if (sendingRequests.size() > 0) {
                // An empty result list also stops the loop, without deleting anything.
                final List<RequestResult> results = sender.sendRequests(sendingRequests);
                if (results.size() > 0) {
                    DiagnosticLogger.info(tag, "Processing emitter results.");
                    final List<Long> removableEvents = new ArrayList<>();
                    int successCount = 0;
                    int unsentCount = 0;
                    int failCount = 0;

                    for (final RequestResult result : results) {
                        // With allowOffline, every result's ids are marked for deletion, retryable
                        // ones included; the counts are still kept for logging and for the stop
                        // decision.
                        if (this.allowOffline) {
                            removableEvents.addAll((result.eventIds));
                            final int statusCode = result.statusCode;
                            if (statusCode >= 200 && statusCode < 300) {
                                successCount += result.eventIds.size();
                            } else if (result.shouldRetry(this.statusOverrides.get())) {
                                unsentCount += result.eventIds.size();
                            } else {
                                failCount += result.eventIds.size();
                            }
                        } else {
                            // Online-only mode deletes successes (2xx) and non-retryable failures,
                            // and keeps retryable rows in the store for a later pass.
                            final int statusCode = result.statusCode;
                            if (statusCode >= 200 && statusCode < 300) {
                                removableEvents.addAll((result.eventIds));
                                successCount += result.eventIds.size();
                            } else if (result.shouldRetry(this.statusOverrides.get())) {
                                unsentCount += result.eventIds.size();
                            } else {
                                failCount += result.eventIds.size();
                                removableEvents.addAll((result.eventIds));
                            }
                        }
                    }

                    // Deletion runs under the store's lock and only when some ids were marked; the
                    // ids go into an SQL IN clause built by EventLogger.joinIds.
                    final SQLiteEventStore storeToClean = (SQLiteEventStore) this.eventStore;
                    synchronized (storeToClean) {
                        if (removableEvents.size() != 0) {
                            int removedCount;
                            if (storeToClean.isDatabaseOpen()) {
                                final SQLiteDatabase database = storeToClean.database;
                                final String whereClause = "id in (" + EventLogger.joinIds(removableEvents) + ")";
                                // database is declared as SQLiteDatabase, so for a non-null value
                                // the test is true and the delete goes through
                                // SQLiteInstrumentation.
                                removedCount = !(database instanceof SQLiteDatabase)
                                        ? database.delete("events", whereClause, null)
                                        : SQLiteInstrumentation.delete(database, "events", whereClause, null);
                            } else {
                                // A value of -1 in the log marks that the database was closed and
                                // no rows were deleted.
                                removedCount = -1;
                            }
                            DiagnosticLogger.debug("b", "Removed events from database: %s", removedCount);
                        }
                    }
                    // Retryable and failed events are summed for the failure log line only.
                    final int unsentReconciled = unsentCount + failCount;
                    DiagnosticLogger.debug(tag, "Success Count: " + successCount);
                    DiagnosticLogger.debug(tag, "Failure Count: " + unsentReconciled);

                    if (unsentCount > 0 && successCount == 0) { // Nothing was sent and some events wait for a retry
                        // The collector path hint is logged only when the device reports being
                        // online.
                        if (EventLogger.isOnline(this.context)) {
                            DiagnosticLogger.error(tag, "Ensure collector path is valid: " + sender.getCollectorPath());
                        }
                        DiagnosticLogger.error(tag, "Emitter loop stopping: failures.");
                        this.isRunning.compareAndSet(true, false);
                    } else {
                        // Any other outcome starts the next pass at once. Deleted rows are not
                        // read again, while retryable rows kept in the store are.
                        emitEvents(this.sender.get());
                    }
                } else {
                    this.isRunning.compareAndSet(true, false);
                }
            } else {
                this.isRunning.compareAndSet(true, false);
            }
        } else {
            this.isRunning.compareAndSet(true, false);
        }
    }

    /**
     * Picks the GET or POST limit and sums the byte size of the candidate and every listed
     * snapshot. It adds list size + 88 bytes of overhead when the list is non-empty, and returns
     * true only when the total is strictly over the limit. Example: a single 39950-byte event
     * alone fits in 40000, but with one buffered 100-byte event the total is 40050 + 89, which is
     * over.
     */
    public final boolean wouldExceedLimit(final Snapshot snapshot, final ArrayList<Snapshot> snapshotList, final HttpMethod httpMethod) {
        long tempLimit = -1;
        if (httpMethod == HttpMethod.GET) {
            tempLimit = this.getByteLimit;
        } else {
            tempLimit = this.postByteLimit;
        }
        final long limit = tempLimit;
        long payloadSize = snapshot.getByteSize();
        for (final Snapshot snapshotListItem : snapshotList) {
            payloadSize += snapshotListItem.getByteSize();
        }
        final int wrapperOverestimate = snapshotList.size() > 0
                ? (snapshotList.size() + 88)
                : 0;
        return (payloadSize + wrapperOverestimate) > limit;
    }

    /**
     * Clears isRunning and sets isPaused, so the next emitEvents pass returns at once, then shuts
     * down BackgroundExecutor's static executors.
     */
    public final void shutdown() {
        DiagnosticLogger.debug(tag, "Shutting down emitter: isRunning=" + this.isRunning.get());

        this.isRunning.compareAndSet(true, false);

        DiagnosticLogger.debug(tag, "Shutting down emitter: isEmittingPaused=" + this.isPaused.get());
        this.isPaused.set(true);

        ExecutorService singleThreadExecutor = null;
        ExecutorService executor = null;

        if (BackgroundExecutor.singleThreadExecutor != null) {
            DiagnosticLogger.debug("Executor", "shutdown singleThreadExecutor.isShutdown()=" + BackgroundExecutor.singleThreadExecutor.isShutdown());
        }

        // Only a live executor is shut down. The static field is then cleared, and a local
        // reference is kept so the wait below can still reach it.
        if (BackgroundExecutor.singleThreadExecutor != null && !BackgroundExecutor.singleThreadExecutor.isShutdown()) {
            BackgroundExecutor.singleThreadExecutor.shutdown();
            singleThreadExecutor = BackgroundExecutor.singleThreadExecutor;
            BackgroundExecutor.singleThreadExecutor = null;
        }

        if (BackgroundExecutor.executor != null) {
            DiagnosticLogger.debug("Executor", "shutdown executor.isShutdown()=" + BackgroundExecutor.executor.isShutdown());
        }

        if (BackgroundExecutor.executor != null && !BackgroundExecutor.executor.isShutdown()) {
            BackgroundExecutor.executor.shutdown();
            executor = BackgroundExecutor.executor;
            BackgroundExecutor.executor = null;
        }

        // Each stopped executor gets up to two seconds to finish; isTerminated ends true only if
        // every awaited executor finished.
        if (singleThreadExecutor != null || executor != null) {
            try {
                boolean isTerminated = true;
                if (singleThreadExecutor != null) {
                    isTerminated = singleThreadExecutor.awaitTermination(2, TimeUnit.SECONDS);
                    DiagnosticLogger.debug(tag, "ConvivaSingleThreadExecutor is terminated: " + isTerminated);
                }
                if (executor != null) {
                    // The non-short-circuit & makes the second wait run regardless of the first
                    // result.
                    isTerminated = isTerminated & executor.awaitTermination(2, TimeUnit.SECONDS);
                    DiagnosticLogger.debug(tag, "ConvivaScheduledThreadPoolExecutor is terminated: " + isTerminated);
                }
            } catch (InterruptedException e) {
                // An interrupt during the wait is logged, and the method returns without waiting
                // further.
                DiagnosticLogger.error(tag, "Executor termination is interrupted: " + e.getMessage());
            }
        }
    }

    /**
     * Holds Emitter settings, with defaults of POST, DefaultGroup buffering, HTTP, a 15-second
     * timeout, TLS 1.2 only, 250-row batches and 40000-byte limits. Fields left null make Emitter
     * fall back: no sender builds an HttpEventSender, no retry map becomes an empty map, and no
     * event store makes each pass stop at once.
     */
    public static final class EmitterBuilder {

        // -----------------
        //    Constructor
        // -----------------
        public final String endpoint;
        public final Context context;

        // ------------------
        //    Tracker Setup
        // ------------------
        public HttpMethod method = HttpMethod.POST;
        public BufferOption bufferOption = BufferOption.DefaultGroup;
        public Protocol protocol = Protocol.HTTP;
        /**
         * Final, so each sender built from this builder gets a 15-second timeout.
         */
        public final int timeoutSeconds = 15;
        /**
         * A logLevel above 2 is copied to the static BackgroundExecutor.logLevel by the Emitter
         * constructor.
         */
        public int logLevel = 2;
        public final EnumSet<TLSVersion> tlsVersions = EnumSet.of(TLSVersion.TLSv1_2);

        // -----------------------
        //    Common Event Setup
        // -----------------------
        public int eventBatchSize = 250;
        public long getByteLimit = 40000;
        public long postByteLimit = 40000;

        public boolean useCompression = false;

        public OkHttpClient httpClient = null;
        public okhttp3.CookieJar cookieJar = null;

        public String endpointPath = null;

        public EventSender sender = null;

        public EventStore eventStore = null;

        public Map<Integer, Boolean> retryStatusMap = null;

        public boolean allowOffline = false;

        public EmitterBuilder(final Context context, final String endpoint) {
            super();
            this.context = context;
            this.endpoint = endpoint;
        }

    }

}
