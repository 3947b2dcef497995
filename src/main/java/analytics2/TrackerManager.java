/*
 * Builds and reconfigures one analytics tracker from a list of configuration objects. Each kind of
 * configuration sits in an update holder: a source configuration plus override values, each
 * override guarded by its own "Updated" flag. Every setting is resolved the same way: the source
 * value is used unless there is no source or the flag is set, in which case the holder's own value
 * is used. getEmitter, getSubject and getTracker build their objects once and cache them, and
 * getTracker calls the other two first. updateConfigurations reloads the holders and writes the
 * newly resolved settings onto the cached emitter and tracker instead of building new ones.
 * shutdown tears the tracker down, drops the cached objects and resets the holders, and it also
 * changes static state in DiagnosticLogger and BackgroundExecutor that is shared across the
 * process.
 */
package analytics2;

import android.content.Context;

import androidx.appcompat.widget.j_2;

import com.bumptech.glide.manager.NetworkConfigurationUpdate;
import com.conviva.apptracker.configuration.Configuration;
import com.conviva.apptracker.configuration.CustomEventConfiguration;
import com.conviva.apptracker.configuration.EmitterConfiguration;
import com.conviva.apptracker.configuration.GdprConfiguration;
import com.conviva.apptracker.configuration.GlobalContextsConfiguration;
import com.conviva.apptracker.configuration.NetworkConfiguration;
import com.conviva.apptracker.configuration.NetworkRequestTrackingConfiguration;
import com.conviva.apptracker.configuration.SessionConfiguration;
import com.conviva.apptracker.configuration.SubjectConfiguration;
import com.conviva.apptracker.configuration.TrackerConfiguration;
import com.conviva.apptracker.emitter.BufferOption;
import com.conviva.apptracker.internal.customevent.CustomEventConfigurationUpdate;
import com.conviva.apptracker.internal.emitter.EmitterConfigurationUpdate;
import com.conviva.apptracker.internal.emitter.TLSVersion;
import com.conviva.apptracker.internal.gdpr.GdprConfigurationUpdate;
import com.conviva.apptracker.internal.networkrequesttracking.NetworkRequestTrackingConfigUpdate;
import com.conviva.apptracker.internal.session.SessionConfigurationUpdate;
import com.conviva.apptracker.internal.tracker.SubjectConfigurationUpdate;
import com.conviva.apptracker.internal.tracker.TrackerConfigurationUpdate;
import com.conviva.apptracker.internal.utils.SerializableJSONArray;
import com.conviva.apptracker.network.HttpMethod;
import com.conviva.apptracker.network.Protocol;
import com.conviva.apptracker.tracker.DevicePlatform;
import com.conviva.apptracker.tracker.LogLevel;
import com.conviva.apptracker.util.Basis;
import com.conviva.apptracker.util.TimeMeasure;

import actions.ActionRunnable;
import api.LoggerDelegate;
import api.SessionEvent;
import functional.ConsumerListener;
import dispatch.DispatchRunnable;
import tracker.emitter.BackgroundExecutor;
import tracker.emitter.Emitter;
import timing.EventStore;
import gdpr.GdprSettings;
import globalcontexts.ContextGenerator;
import network.EventSender;
import network.HttpEventSender;
import dispatch.EventTracker;
import receivers.ConnectivityReceiver;
import session.SessionChecker;
import sqlite.SQLiteEventStore;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import okhttp3.CookieJar;
import okhttp3.OkHttpClient;

/**
 * Owns the configuration holders of one tracker and the emitter, subject and tracker built from
 * them. Every field is public and is changed in place, so code holding this instance sees each
 * reassignment as soon as it happens.
 */
public final class TrackerManager implements FileUtils {
  /**
   * Filled from the constructor's namespace argument and passed to the tracker builder as its
   * first identifier; updateConfigurations also uses it to name the fallback SQLite event store.
   */
  public final String appId;
  /**
   * Filled from the constructor's endpoint argument, despite the field name, and handed to the
   * tracker as its name.
   */
  public final String appName;
  /**
   * Held weakly so this manager does not keep the Context alive; every get() may return null once
   * the context has been collected, and the builders below receive that null unchanged.
   */
  public final WeakReference<Context> contextRef;
  /**
   * Filled from the constructor's version argument; reset() reuses it to rebuild the tracker
   * configuration holder, so it must stay fixed for the life of the manager.
   */
  public final String trackerName;
  /**
   * Holder for the tracker settings; replaced by reset(), so never keep a reference to it across
   * applyConfigurations or shutdown.
   */
  public TrackerConfigurationUpdate trackerConfigUpdate;
  /**
   * Its sourceConfig is declared loosely and is cast to NetworkConfiguration at every read; only
   * NetworkConfiguration values are ever stored in it here.
   */
  public NetworkConfigurationUpdate networkConfigHolder;
  public SubjectConfigurationUpdate subjectConfigUpdate;
  public EmitterConfigurationUpdate emitterConfigUpdate;
  public SessionConfigurationUpdate sessionConfigUpdate;
  public GdprConfigurationUpdate gdprConfigUpdate;
  public CustomEventConfigurationUpdate customEventConfigUpdate;
  public NetworkRequestTrackingConfigUpdate networkRequestTrackingConfigUpdate;
  /**
   * Cached result of getTracker; null until the first build and again after shutdown.
   */
  public Tracker tracker;
  /**
   * Set to true only by updateConfigurations and back to false by shutdown; nothing in this class
   * reads it.
   */
  public boolean started;
  /**
   * Only cleared in shutdown within this class.
   */
  public TrackerComponent sessionHolder;
  public TrackerHolder screenHolder;
  public Emitter emitter;
  public ScreenSizeCallback subject;
  /**
   * Not touched by reset(), so it survives shutdown and any applyConfigurations call whose list
   * holds no GlobalContextsConfiguration.
   */
  public GlobalContextsConfiguration globalContexts;

  /**
   * Only context, networkConfig and configurations are checked for null; a null list fails right
   * away instead of later inside the loop.
   */
  public TrackerManager(Context context, String namespace, String endpoint, String version,
      NetworkConfiguration networkConfig, List<Configuration> configurations) {
    this.started = false;
    Objects.requireNonNull(context);
    Objects.requireNonNull(networkConfig);
    Objects.requireNonNull(configurations);
    // The constructor parameters map to differently named fields: namespace to appId, endpoint to
    // appName and version to trackerName.
    this.appId = namespace;
    this.appName = endpoint;
    this.contextRef = new WeakReference<>(context);
    this.trackerName = version;
    this.trackerConfigUpdate = new TrackerConfigurationUpdate(version);
    this.networkConfigHolder = new NetworkConfigurationUpdate(1);
    this.subjectConfigUpdate = new SubjectConfigurationUpdate();
    this.emitterConfigUpdate = new EmitterConfigurationUpdate();
    this.sessionConfigUpdate = new SessionConfigurationUpdate();
    this.gdprConfigUpdate = new GdprConfigurationUpdate();
    this.customEventConfigUpdate = new CustomEventConfigurationUpdate();
    this.networkRequestTrackingConfigUpdate = new NetworkRequestTrackingConfigUpdate();
    // This assignment only lasts until applyConfigurations runs its reset() a few lines below.
    this.networkConfigHolder.sourceConfig = networkConfig;
    new TrackerConfiguration(version);
    // applyConfigurations() begins with reset(), so every holder created above is replaced. When
    // the list holds no network configuration, the required one passed in is restored.
    applyConfigurations(configurations);
    // A NetworkConfiguration inside the list therefore wins over the networkConfig argument,
    // because the argument is only put back when the slot is still empty after the list has been
    // applied.
    if (this.networkConfigHolder.sourceConfig == null) {
      this.networkConfigHolder.sourceConfig = networkConfig;
    }
    // Makes sure the tracker holder always has a source after construction; with an empty list the
    // source becomes a new TrackerConfiguration(version), so getTracker reads that object's values
    // unless a field is flagged as updated.
    TrackerConfigurationUpdate configUpdate = this.trackerConfigUpdate;
    if (configUpdate.sourceConfig == null) {
      configUpdate.sourceConfig = new TrackerConfiguration(version);
    }
  }

  /**
   * Built only on the first call; later calls return the cached emitter even if the holders have
   * changed since, and updateConfigurations is the path that pushes new settings into an existing
   * emitter.
   */
  public final Emitter getEmitter() {
    if (this.emitter == null) {
      NetworkConfigurationUpdate networkConfigHolder = this.networkConfigHolder;
      EmitterConfigurationUpdate emitterConfigurationUpdate = this.emitterConfigUpdate;
      NetworkConfiguration networkConfiguration = (NetworkConfiguration) networkConfigHolder.sourceConfig;
      Protocol protocol = null;
      // When there is no network configuration, or it reports no endpoint, the builder gets an
      // empty string instead of null.
      String endpointValue = networkConfiguration == null ? null : networkConfiguration.a();
      String endpoint = endpointValue == null ? "" : endpointValue;
      Reference reference = this.contextRef;
      // May be null when the context has already been collected; it is passed through unchanged.
      Context builderContext = reference != null ? (Context) reference.get() : null;
      Emitter.EmitterBuilder emitterBuilder = new Emitter.EmitterBuilder(builderContext, endpoint);
      Object obj2 = networkConfigHolder.sourceConfig;
      NetworkConfiguration networkConfiguration2 = (NetworkConfiguration) obj2;
      // The sender, HTTP client and cookie jar come straight from the source configuration, with
      // no override flag, so they stay null when no network configuration is present.
      emitterBuilder.sender = networkConfiguration2 == null ? null : networkConfiguration2.networkConnection;
      NetworkConfiguration networkConfiguration3 = (NetworkConfiguration) obj2;
      // The holder's own path is used when the path was overridden or when no network
      // configuration exists.
      emitterBuilder.endpointPath = networkConfiguration3 != null && !networkConfigHolder.customPostPathUpdated
          ? networkConfiguration3.customPostPath : (String) (Object) networkConfigHolder.customPostPath;
      NetworkConfiguration networkConfiguration4 = (NetworkConfiguration) obj2;
      emitterBuilder.httpClient = networkConfiguration4 == null ? null : networkConfiguration4.okHttpClient;
      NetworkConfiguration networkConfiguration5 = (NetworkConfiguration) obj2;
      emitterBuilder.cookieJar = networkConfiguration5 == null ? null : networkConfiguration5.okHttpCookieJar;
      // Values changed through the update object take precedence over the source configuration.
      EmitterConfiguration emitterConfiguration = emitterConfigurationUpdate.sourceConfig;
      // Worked case: a source emitRange of 150 with an update emitRange of 25 gives 150 while
      // emitRangeUpdated is false and 25 once it is true; with no EmitterConfiguration at all the
      // holder's value is used. The fields below follow the same rule.
      emitterBuilder.eventBatchSize = emitterConfiguration != null && !emitterConfigurationUpdate.emitRangeUpdated
          ? emitterConfiguration.emitRange : emitterConfigurationUpdate.emitRange;
      emitterBuilder.bufferOption = emitterConfiguration != null && !emitterConfigurationUpdate.bufferOptionUpdated
          ? emitterConfiguration.bufferOption : emitterConfigurationUpdate.bufferOption;
      // The event store has no override; without an EmitterConfiguration the builder gets null
      // here.
      emitterBuilder.eventStore = emitterConfiguration == null ? null : emitterConfiguration.eventStore;
      emitterBuilder.postByteLimit = emitterConfiguration != null && !emitterConfigurationUpdate.byteLimitPostUpdated
          ? emitterConfiguration.byteLimitPost : emitterConfigurationUpdate.byteLimitPost;
      emitterBuilder.getByteLimit = emitterConfiguration != null && !emitterConfigurationUpdate.byteLimitGetUpdated
          ? emitterConfiguration.byteLimitGet : emitterConfigurationUpdate.byteLimitGet;
      emitterBuilder.logLevel = emitterConfiguration != null && !emitterConfigurationUpdate.threadPoolSizeUpdated
          ? emitterConfiguration.threadPoolSize : emitterConfigurationUpdate.threadPoolSize;
      emitterBuilder.retryStatusMap = emitterConfiguration != null
          && !emitterConfigurationUpdate.customRetryForStatusCodesUpdated
          ? emitterConfiguration.customRetryForStatusCodes : emitterConfigurationUpdate.customRetryForStatusCodes;
      emitterBuilder.useCompression = emitterConfiguration != null
          && !emitterConfigurationUpdate.serverAnonymisationUpdated
          ? emitterConfiguration.serverAnonymisation : emitterConfigurationUpdate.serverAnonymisation;
      emitterBuilder.allowOffline = emitterConfiguration != null
          && !emitterConfigurationUpdate.disableEventCachingUpdated
          ? emitterConfiguration.disableEventCaching : emitterConfigurationUpdate.disableEventCaching;
      NetworkConfiguration networkConfiguration6 = (NetworkConfiguration) obj2;
      HttpMethod method;
      // The builder's method is only replaced when the network configuration names one; otherwise
      // whatever the builder already holds is kept.
      if (networkConfiguration6 == null) {
        method = null;
      } else {
        method = networkConfiguration6.b();
      }
      if (method != null) {
        emitterBuilder.method = method;
      }
      NetworkConfiguration networkConfiguration7 = (NetworkConfiguration) networkConfigHolder.sourceConfig;
      if (networkConfiguration7 != null) {
        protocol = networkConfiguration7.c();
      }
      // Same rule as the method: a missing protocol leaves the builder's own value in place.
      if (protocol != null) {
        emitterBuilder.protocol = protocol;
      }
      // Endpoint and context are read back from the builder, so they are exactly the values given
      // to it above.
      String str = emitterBuilder.endpoint;
      Context context = emitterBuilder.context;
      Emitter emitter2 = new Emitter(context, str, emitterBuilder);
      // Carries a pause that was requested through the emitter holder before the emitter existed
      // over to the new instance.
      if (this.emitterConfigUpdate.isPaused) {
        emitter2.isPaused.set(true);
      }
      // Cached only after the emitter is fully configured, so later calls never see a half-built
      // one.
      this.emitter = emitter2;
    }
    return this.emitter;
  }

  /**
   * Built once from the context and the subject holder; later changes to the holders do not reach
   * a subject that already exists.
   */
  public final ScreenSizeCallback getSubject() {
    if (this.subject == null) {
      Reference reference = this.contextRef;
      // Receives the holder object that is current at this moment; a later reset() replaces the
      // field, not the reference already passed to the subject.
      ScreenSizeCallback subjectAndroid = new ScreenSizeCallback(reference != null ? (Context) reference.get() : null, this.subjectConfigUpdate);
      this.subject = subjectAndroid;
    }
    return this.subject;
  }

  /**
   * Calls getEmitter and getSubject first, so calling this method alone builds all three objects.
   * Each setting is then resolved with the source-unless-updated rule and copied into the builder,
   * and the global contexts, pause state and session listener are applied to the finished tracker.
   */
  public final Tracker getTracker() {
    if (this.tracker == null) {
      Emitter emitter = getEmitter();
      ScreenSizeCallback subject = getSubject();
      TrackerConfigurationUpdate configUpdate = this.trackerConfigUpdate;
      SessionConfigurationUpdate sessionConfigUpdate = this.sessionConfigUpdate;
      CustomEventConfigurationUpdate customConfigurationUpdate = this.customEventConfigUpdate;
      NetworkRequestTrackingConfigUpdate networkTrackingUpdate = this.networkRequestTrackingConfigUpdate;
      Reference reference;
      // The builder receives the emitter, appId, appName, the value of configUpdate.a() and the
      // context, which may be null.
      Tracker.TrackerBuilder trackerBuilder = new Tracker.TrackerBuilder(emitter, this.appId, this.appName,
          configUpdate.a(), (reference = this.contextRef) != null ? (Context) reference.get() : null);
      trackerBuilder.subject = subject;
      TrackerConfiguration trackerConfig = configUpdate.sourceConfig;
      trackerBuilder.trackerVersionSuffix = trackerConfig != null && !configUpdate.trackerVersionSuffixUpdated
          ? trackerConfig.trackerVersionSuffix : configUpdate.trackerVersionSuffix;
      trackerBuilder.base64Encoding = Boolean.valueOf(trackerConfig != null && !configUpdate.base64encodingUpdated
          ? trackerConfig.base64encoding : configUpdate.base64encoding);
      // The log level is resolved by the holder's own b() method rather than inline.
      trackerBuilder.logLevel = configUpdate.b();
      TrackerConfiguration trackerConfiguration = configUpdate.sourceConfig;
      LoggerDelegate loggerDelegate;
      if (trackerConfiguration != null && !configUpdate.loggerDelegateUpdated) {
        loggerDelegate = trackerConfiguration.loggerDelegate;
      } else {
        loggerDelegate = configUpdate.loggerDelegate;
      }
      // DiagnosticLogger.delegate is static, so whichever tracker was built or updated last sets
      // the delegate for the whole process; when no delegate is configured, a new j_2 replaces any
      // delegate set before.
      if (loggerDelegate != null) {
        DiagnosticLogger.delegate = loggerDelegate;
      } else {
        DiagnosticLogger.delegate = new j_2();
      }
      trackerBuilder.devicePlatform = trackerConfiguration != null && !configUpdate.devicePlatformUpdated
          ? trackerConfiguration.devicePlatform : configUpdate.devicePlatform;
      trackerBuilder.sessionContext = trackerConfiguration != null && !configUpdate.sessionContextUpdated
          ? trackerConfiguration.sessionContext : configUpdate.sessionContext;
      trackerBuilder.applicationContext = trackerConfiguration != null && !configUpdate.applicationContextUpdated
          ? trackerConfiguration.applicationContext : configUpdate.applicationContext;
      trackerBuilder.platformContext = Boolean.valueOf(trackerConfiguration != null
          && !configUpdate.platformContextUpdated
          ? trackerConfiguration.platformContext : configUpdate.platformContext);
      TrackerConfiguration trackerConfiguration2 = configUpdate.sourceConfig;
      trackerBuilder.deepLinkContext = Boolean.valueOf(trackerConfiguration2 != null
          && !configUpdate.deepLinkContextUpdated
          ? trackerConfiguration2.deepLinkContext : configUpdate.deepLinkContext);
      TrackerConfiguration trackerConfiguration3 = configUpdate.sourceConfig;
      trackerBuilder.screenContext = Boolean.valueOf(trackerConfiguration3 != null
          && !configUpdate.screenContextUpdated
          ? trackerConfiguration3.screenContext : configUpdate.screenContext);
      TrackerConfiguration trackerConfiguration4 = configUpdate.sourceConfig;
      trackerBuilder.screenViewAutotracking = Boolean.valueOf(trackerConfiguration4 != null
          && !configUpdate.screenViewAutotrackingUpdated
          ? trackerConfiguration4.screenViewAutotracking : configUpdate.screenViewAutotracking);
      TrackerConfiguration trackerConfiguration5 = configUpdate.sourceConfig;
      trackerBuilder.lifecycleAutotracking = Boolean.valueOf(trackerConfiguration5 != null
          && !configUpdate.lifecycleAutotrackingUpdated
          ? trackerConfiguration5.lifecycleAutotracking : configUpdate.lifecycleAutotracking);
      TrackerConfiguration trackerConfiguration6 = configUpdate.sourceConfig;
      // Unlike the flags around it, this value is assigned without Boolean.valueOf.
      trackerBuilder.installAutotracking = trackerConfiguration6 != null && !configUpdate.installAutotrackingUpdated
          ? trackerConfiguration6.installAutotracking : configUpdate.installAutotracking;
      trackerBuilder.exceptionAutotracking = Boolean.valueOf(trackerConfiguration6 != null
          && !configUpdate.exceptionAutotrackingUpdated
          ? trackerConfiguration6.exceptionAutotracking : configUpdate.exceptionAutotracking);
      TrackerConfiguration trackerConfiguration7 = configUpdate.sourceConfig;
      trackerBuilder.diagnosticAutotracking = Boolean.valueOf(trackerConfiguration7 != null
          && !configUpdate.diagnosticAutotrackingUpdated
          ? trackerConfiguration7.diagnosticAutotracking : configUpdate.diagnosticAutotracking);
      TrackerConfiguration trackerConfiguration8 = configUpdate.sourceConfig;
      trackerBuilder.bundleInfoAutotracking = Boolean.valueOf(trackerConfiguration8 != null
          && !configUpdate.bundleInfoAutotrackingUpdated
          ? trackerConfiguration8.bundleInfoAutotracking : configUpdate.bundleInfoAutotracking);
      TrackerConfiguration trackerConfiguration9 = configUpdate.sourceConfig;
      trackerBuilder.enablePeriodicHeartbeat = Boolean.valueOf(trackerConfiguration9 != null
          && !configUpdate.enablePeriodicHeartbeatUpdated
          ? trackerConfiguration9.enablePeriodicHeartbeat : configUpdate.enablePeriodicHeartbeat);
      TrackerConfiguration trackerConfiguration10 = configUpdate.sourceConfig;
      trackerBuilder.periodicHeartbeatIntervalInSec = trackerConfiguration10 != null
          && !configUpdate.periodicHeartbeatIntervalInSecUpdated
          ? trackerConfiguration10.periodicHeartbeatIntervalInSec : configUpdate.periodicHeartbeatIntervalInSec;
      trackerBuilder.periodicHeartbeatDelayInSec = trackerConfiguration10 != null
          && !configUpdate.periodicHeartbeatDelayInSecUpdated
          ? trackerConfiguration10.periodicHeartbeatDelayInSec : configUpdate.periodicHeartbeatDelayInSec;
      trackerBuilder.userClickAutotracking = Boolean.valueOf(trackerConfiguration10 != null
          && !configUpdate.userClickAutotrackingUpdated
          ? trackerConfiguration10.userClickAutotracking : configUpdate.userClickAutotracking);
      TrackerConfiguration trackerConfiguration11 = configUpdate.sourceConfig;
      trackerBuilder.deepLinkAutotracking = Boolean.valueOf(trackerConfiguration11 != null
          && !configUpdate.deepLinkAutotrackingUpdated
          ? trackerConfiguration11.deepLinkAutotracking : configUpdate.deepLinkAutotracking);
      CustomEventConfiguration customEventConfiguration = customConfigurationUpdate.sourceConfig;
      // The blocklist list object is handed over as is, from the source or from the holder.
      trackerBuilder.blocklist = customEventConfiguration != null && !customConfigurationUpdate.blockListUpdated
          ? customEventConfiguration.blocklist : customConfigurationUpdate.blocklist;
      SessionConfiguration sessionConfiguration = sessionConfigUpdate.sourceConfig;
      // The resolved TimeMeasure is converted to whole seconds with its a(SECONDS) method before
      // it is stored on the builder.
      TimeMeasure backgroundTimeout = sessionConfiguration != null && !sessionConfigUpdate.backgroundTimeoutUpdated
          ? sessionConfiguration.backgroundTimeout : sessionConfigUpdate.backgroundTimeout;
      TimeUnit timeUnit = TimeUnit.SECONDS;
      trackerBuilder.backgroundTimeout = backgroundTimeout.a(timeUnit);
      SessionConfiguration sessionConfiguration2 = sessionConfigUpdate.sourceConfig;
      TimeMeasure foregroundTimeout;
      if (sessionConfiguration2 != null && !sessionConfigUpdate.foregroundTimeoutUpdated) {
        foregroundTimeout = sessionConfiguration2.foregroundTimeout;
      } else {
        foregroundTimeout = sessionConfigUpdate.foregroundTimeout;
      }
      // TimeUnit.convert truncates toward zero: a foreground timeout of 90000 MILLISECONDS becomes
      // 90, and 1500 MILLISECONDS becomes 1.
      trackerBuilder.foregroundTimeout = timeUnit.convert(foregroundTimeout.value, foregroundTimeout.unit);
      TrackerConfiguration trackerConfiguration12 = configUpdate.sourceConfig;
      trackerBuilder.userAnonymisation = Boolean.valueOf(trackerConfiguration12 != null
          && !configUpdate.userAnonymisationUpdated
          ? trackerConfiguration12.userAnonymisation : configUpdate.userAnonymisation);
      TrackerConfiguration trackerConfiguration13 = configUpdate.sourceConfig;
      trackerBuilder.anrTracking = trackerConfiguration13 != null && !configUpdate.anrTrackingUpdated
          ? trackerConfiguration13.anrTracking : configUpdate.anrTracking;
      // The three network-request-tracking values are resolved inside the holder by c(), b() and
      // a(), not with the inline rule.
      trackerBuilder.networkRequestTracking = networkTrackingUpdate.c();
      trackerBuilder.networkRequestArray = networkTrackingUpdate.b();
      trackerBuilder.networkRequestList = networkTrackingUpdate.a();
      GdprConfigurationUpdate gdprUpdate = this.gdprConfigUpdate;
      GdprConfiguration gdprConfiguration = gdprUpdate.sourceConfig;
      // GDPR settings are only attached when a GdprConfiguration was supplied. All four fields
      // share the single gdprUpdated flag, so they come either all from the source or all from the
      // holder, never a mix.
      if (gdprConfiguration != null) {
        Basis basis = gdprConfiguration != null && !gdprUpdate.gdprUpdated
            ? gdprConfiguration.basisForProcessing : gdprUpdate.basisForProcessing;
        String documentId = gdprConfiguration != null && !gdprUpdate.gdprUpdated
            ? gdprConfiguration.documentId : gdprUpdate.documentId;
        String documentVersion = gdprConfiguration != null && !gdprUpdate.gdprUpdated
            ? gdprConfiguration.documentVersion : gdprUpdate.documentVersion;
        String documentDescription = gdprConfiguration != null && !gdprUpdate.gdprUpdated
            ? gdprConfiguration.documentDescription : gdprUpdate.documentDescription;
        trackerBuilder.gdprSettings = new GdprSettings(basis, documentId, documentVersion, documentDescription);
      }
      // Every builder field has been filled by this point; the steps that follow act on the built
      // tracker.
      Tracker tracker = new Tracker(trackerBuilder);
      GlobalContextsConfiguration globalContextsConfiguration = this.globalContexts;
      // The generator map is cleared and refilled while its own lock is held, so other code that
      // locks the same map sees either the old set or the new one, never a half-filled map; a null
      // generator map fails here.
      if (globalContextsConfiguration != null) {
        Map<String, ContextGenerator> contextGenerators = globalContextsConfiguration.contextGenerators;
        Objects.requireNonNull(contextGenerators);
        synchronized (tracker.contextGenerators) {
          tracker.contextGenerators.clear();
          tracker.contextGenerators.putAll(contextGenerators);
        }
      }
      // Pause and session stop are applied after construction, so requests made through the
      // holders before the tracker existed still take effect.
      if (this.trackerConfigUpdate.isPaused) {
        tracker.pause();
      }
      if (this.sessionConfigUpdate.isPaused) {
        tracker.stopSession();
      }
      // The listener is only attached when the tracker created a session checker and a listener
      // has been configured; otherwise the checker keeps its current listener.
      SessionChecker sessionChecker = tracker.sessionChecker;
      if (sessionChecker != null) {
        ConsumerListener<SessionEvent> sessionListener = this.sessionConfigUpdate.a();
        if (sessionListener != null) {
          sessionChecker.sessionListener = sessionListener;
        }
      }
      // Cached only after pause, session and listener handling are done.
      this.tracker = tracker;
    }
    return this.tracker;
  }

  /**
   * Replaces all eight holders with fresh defaults, dropping every source configuration and
   * override flag; it leaves globalContexts, emitter, subject and tracker untouched.
   */
  public final void reset() {
    this.networkConfigHolder = new NetworkConfigurationUpdate(1);
    this.trackerConfigUpdate = new TrackerConfigurationUpdate(this.trackerName);
    this.emitterConfigUpdate = new EmitterConfigurationUpdate();
    this.subjectConfigUpdate = new SubjectConfigurationUpdate();
    this.sessionConfigUpdate = new SessionConfigurationUpdate();
    this.gdprConfigUpdate = new GdprConfigurationUpdate();
    this.customEventConfigUpdate = new CustomEventConfigurationUpdate();
    this.networkRequestTrackingConfigUpdate = new NetworkRequestTrackingConfigUpdate();
  }

  /**
   * reset() runs first, so the list fully replaces the earlier configuration, and overrides from
   * before are lost. An empty list just resets, a null item matches no branch and is skipped, and
   * types not listed are ignored. When two items share a type, the later one overwrites the
   * earlier.
   */
  public final void applyConfigurations(List<Configuration> list) {
    reset();
    for (Configuration item : list) {
      // The checks form an else-if chain, so an object that matches more than one type is only
      // stored in the first matching slot.
      if (item instanceof NetworkConfiguration) {
        this.networkConfigHolder.sourceConfig = (NetworkConfiguration) item;
      } else if (item instanceof TrackerConfiguration) {
        this.trackerConfigUpdate.sourceConfig = (TrackerConfiguration) item;
      } else if (item instanceof SubjectConfiguration) {
        this.subjectConfigUpdate.sourceConfig = (SubjectConfiguration) item;
      } else if (item instanceof SessionConfiguration) {
        this.sessionConfigUpdate.sourceConfig = (SessionConfiguration) item;
      } else if (item instanceof EmitterConfiguration) {
        this.emitterConfigUpdate.sourceConfig = (EmitterConfiguration) item;
      } else if (item instanceof GdprConfiguration) {
        this.gdprConfigUpdate.sourceConfig = (GdprConfiguration) item;
      } else if (item instanceof GlobalContextsConfiguration) {
        // Stored directly rather than in a holder, which is why reset() does not clear it.
        this.globalContexts = (GlobalContextsConfiguration) item;
      } else if (item instanceof CustomEventConfiguration) {
        this.customEventConfigUpdate.sourceConfig = (CustomEventConfiguration) item;
      } else if (item instanceof NetworkRequestTrackingConfiguration) {
        this.networkRequestTrackingConfigUpdate.sourceConfig =
            (NetworkRequestTrackingConfiguration) item;
      }
    }
  }

  /**
   * Pauses the tracker, releases what it registered and stops its emitter, then clears the cached
   * objects and resets the holders. When no tracker was built, only the clearing and the reset
   * run.
   */
  public final void shutdown() {
    Tracker tracker = this.tracker;
    if (tracker != null) {
      tracker.pause();
    }
    Tracker tracker2 = this.tracker;
    if (tracker2 != null) {
      ConnectivityReceiver connectivityReceiver = tracker2.broadcastReceiver;
      if (connectivityReceiver != null) {
        // Unregistered through the tracker's own context, and the field is then nulled so the same
        // receiver is never unregistered twice.
        tracker2.context.unregisterReceiver(connectivityReceiver);
        tracker2.broadcastReceiver = null;
      }
      // Each of the nine tracker listeners is removed from EventTracker one by one.
      EventTracker.unregister(tracker2.listenerT);
      EventTracker.unregister(tracker2.listenerR);
      EventTracker.unregister(tracker2.listenerQ);
      EventTracker.unregister(tracker2.listenerS);
      EventTracker.unregister(tracker2.listenerU);
      EventTracker.unregister(tracker2.listenerV);
      EventTracker.unregister(tracker2.listenerW);
      EventTracker.unregister(tracker2.listenerX);
      EventTracker.unregister(tracker2.listenerY);
      // The listener of the IDFA request is only removed when such a request exists.
      IdfaRequest idfaRequest = tracker2.idfaRequest;
      if (idfaRequest != null) {
        EventTracker.unregister(idfaRequest.listener);
      }
      tracker2.stopSession();
      // The timer task is cancelled and cleared so it cannot fire after shutdown.
      TimerTask timerTask = tracker2.timerTask;
      if (timerTask != null) {
        timerTask.cancel();
        tracker2.timerTask = null;
      }
      // The emitter reached through the tracker is the one updateConfigurations last assigned to
      // it.
      tracker2.emitter.shutdown();
    }
    // Clearing the cached objects makes the next getEmitter, getSubject or getTracker build new
    // instances.
    this.emitter = null;
    this.subject = null;
    this.tracker = null;
    this.started = false;
    this.sessionHolder = null;
    this.screenHolder = null;
    // Runs last, so a manager reused after shutdown starts from default holders; globalContexts
    // stays as it was.
    reset();
  }

  /**
   * getTracker runs first, so the emitter, subject and tracker exist, built from the holders as
   * they were before this call. applyConfigurations then replaces the holders with the new list,
   * and every setting is resolved again and written onto the existing emitter and tracker rather
   * than building new ones. The raw list is passed on without any type check.
   */
  public final void updateConfigurations(ArrayList arrayList) {
    // Must come before applyConfigurations; otherwise a tracker built lazily here would already
    // use the new list.
    getTracker();
    this.started = true;
    applyConfigurations(arrayList);
    NetworkConfigurationUpdate networkConfigHolder = this.networkConfigHolder;
    EmitterConfigurationUpdate emitterConfigurationUpdate = this.emitterConfigUpdate;
    NetworkConfiguration networkConfiguration = (NetworkConfiguration) networkConfigHolder.sourceConfig;
    String endpoint;
    if (networkConfiguration == null) {
      endpoint = null;
    } else {
      endpoint = networkConfiguration.a();
    }
    if (endpoint == null) {
      endpoint = "";
    }
    Reference reference = this.contextRef;
    Context context = (Context) reference.get();
    // Fallbacks used when the network configuration names no method or protocol; TLS 1.2 is always
    // the only version given to a sender built here.
    HttpMethod defaultMethod = HttpMethod.POST;
    Protocol defaultProtocol = Protocol.HTTP;
    EnumSet<TLSVersion> tlsVersions = EnumSet.of(TLSVersion.TLSv1_2);
    TimeUnit timeUnit = TimeUnit.SECONDS;
    Object obj = networkConfigHolder.sourceConfig;
    NetworkConfiguration networkConfiguration2 = (NetworkConfiguration) obj;
    EventSender networkConnection;
    if (networkConfiguration2 == null) {
      networkConnection = null;
    } else {
      networkConnection = networkConfiguration2.networkConnection;
    }
    NetworkConfiguration networkConfiguration3 = (NetworkConfiguration) obj;
    String customPostPath;
    if (networkConfiguration3 != null && !networkConfigHolder.customPostPathUpdated) {
      customPostPath = networkConfiguration3.customPostPath;
    } else {
      customPostPath = (String) (Object) networkConfigHolder.customPostPath;
    }
    NetworkConfiguration networkConfiguration4 = (NetworkConfiguration) obj;
    OkHttpClient okHttpClient;
    if (networkConfiguration4 == null) {
      okHttpClient = null;
    } else {
      okHttpClient = networkConfiguration4.okHttpClient;
    }
    NetworkConfiguration networkConfiguration5 = (NetworkConfiguration) obj;
    CookieJar okHttpCookieJar = networkConfiguration5 == null ? null : networkConfiguration5.okHttpCookieJar;
    EmitterConfiguration emitterConfiguration = emitterConfigurationUpdate.sourceConfig;
    int emitRange = emitterConfiguration != null && !emitterConfigurationUpdate.emitRangeUpdated
        ? emitterConfiguration.emitRange : emitterConfigurationUpdate.emitRange;
    BufferOption bufferOption = emitterConfiguration != null && !emitterConfigurationUpdate.bufferOptionUpdated
        ? emitterConfiguration.bufferOption : emitterConfigurationUpdate.bufferOption;
    // As in getEmitter, the event store has no override and is null without an
    // EmitterConfiguration.
    EventStore eventStore = emitterConfiguration == null ? null : emitterConfiguration.eventStore;
    long byteLimitPost;
    if (emitterConfiguration != null && !emitterConfigurationUpdate.byteLimitPostUpdated) {
      byteLimitPost = emitterConfiguration.byteLimitPost;
    } else {
      byteLimitPost = emitterConfigurationUpdate.byteLimitPost;
    }
    long byteLimitGet;
    if (emitterConfiguration != null && !emitterConfigurationUpdate.byteLimitGetUpdated) {
      byteLimitGet = emitterConfiguration.byteLimitGet;
    } else {
      byteLimitGet = emitterConfigurationUpdate.byteLimitGet;
    }
    int threadPoolSize = emitterConfiguration != null && !emitterConfigurationUpdate.threadPoolSizeUpdated
        ? emitterConfiguration.threadPoolSize : emitterConfigurationUpdate.threadPoolSize;
    Map<Integer, Boolean> customRetryForStatusCodes;
    if (emitterConfiguration != null && !emitterConfigurationUpdate.customRetryForStatusCodesUpdated) {
      customRetryForStatusCodes = emitterConfiguration.customRetryForStatusCodes;
    } else {
      customRetryForStatusCodes = emitterConfigurationUpdate.customRetryForStatusCodes;
    }
    boolean serverAnonymisation = emitterConfiguration != null
        && !emitterConfigurationUpdate.serverAnonymisationUpdated
        ? emitterConfiguration.serverAnonymisation : emitterConfigurationUpdate.serverAnonymisation;
    boolean disableEventCaching = emitterConfiguration != null
        && !emitterConfigurationUpdate.disableEventCachingUpdated
        ? emitterConfiguration.disableEventCaching : emitterConfigurationUpdate.disableEventCaching;
    NetworkConfiguration networkConfiguration6 = (NetworkConfiguration) obj;
    HttpMethod method;
    if (networkConfiguration6 == null) {
      method = null;
    } else {
      method = networkConfiguration6.b();
    }
    // Unlike getEmitter, which keeps the builder's value, a missing method here becomes POST.
    if (method == null) {
      method = defaultMethod;
    }
    NetworkConfiguration networkConfiguration7 = (NetworkConfiguration) networkConfigHolder.sourceConfig;
    Protocol protocol;
    if (networkConfiguration7 == null) {
      protocol = null;
    } else {
      protocol = networkConfiguration7.c();
    }
    // A missing protocol becomes HTTP.
    if (protocol == null) {
      protocol = defaultProtocol;
    }
    // Not null in practice, because the getTracker call at the start built it.
    Emitter emitter2 = this.emitter;
    if (emitter2 != null) {
      emitter2.bufferOption = bufferOption;
      emitter2.batchSize = emitRange;
      emitter2.getByteLimit = byteLimitGet;
      emitter2.postByteLimit = byteLimitPost;
      // Overwrites any store set before, possibly with null; the tracker step below puts an SQLite
      // store in place when that happens.
      emitter2.eventStore = eventStore;
      emitter2.allowOffline = disableEventCaching;
      if (networkConnection == null) {
        String uri = !endpoint.startsWith("http")
            ? (protocol == Protocol.HTTPS ? "https://" : "http://").concat(endpoint) : endpoint;
        HttpEventSender.Builder connectionBuilder =
            new HttpEventSender.Builder(emitter2.context, uri);
        connectionBuilder.httpMethod = method;
        connectionBuilder.tlsVersions = tlsVersions;
        // The sender built here always uses a fixed 15-second timeout.
        connectionBuilder.timeoutSeconds = 15;
        connectionBuilder.endpointPath = customPostPath;
        connectionBuilder.httpClient = okHttpClient;
        connectionBuilder.cookieJar = okHttpCookieJar;
        connectionBuilder.useCompression = serverAnonymisation;
        HttpEventSender connection = new HttpEventSender(connectionBuilder);
        // The sender is swapped through set(), so the emitter object itself stays the same.
        emitter2.sender.set(connection);
      } else {
        emitter2.sender.set(networkConnection);
      }
      // Only values above 2 reach the static BackgroundExecutor.threadCount, which every emitter
      // in the process shares: 4 sets it to 4, while 2 or less leaves the current count as it is.
      if (threadPoolSize > 2) {
        if (threadPoolSize >= 2) {
          BackgroundExecutor.threadCount = threadPoolSize;
        } else {
          int currentThreadCount = BackgroundExecutor.threadCount;
        }
      }
      // A null retry map becomes an empty HashMap, so statusOverrides is never given null here.
      Map<Integer, Boolean> retryMap = customRetryForStatusCodes == null ? new HashMap<>() : customRetryForStatusCodes;
      emitter2.statusOverrides.set(retryMap);
      Object[] logArgs = new Object[0];
      DiagnosticLogger.debug(emitter2.tag, "Emitter updated successfully!", logArgs);
      // The pause is applied again because the holders were just reset and reloaded.
      if (this.emitterConfigUpdate.isPaused) {
        this.emitter.isPaused.set(true);
      }
    }
    // A fallback that builds the emitter if it is somehow still missing after the steps above.
    if (this.emitter == null) {
      this.emitter = getEmitter();
    }
    ScreenSizeCallback subject = getSubject();
    TrackerConfigurationUpdate configUpdate = this.trackerConfigUpdate;
    SessionConfigurationUpdate sessionConfigUpdate = this.sessionConfigUpdate;
    CustomEventConfigurationUpdate customConfigurationUpdate = this.customEventConfigUpdate;
    NetworkRequestTrackingConfigUpdate networkTrackingUpdate = this.networkRequestTrackingConfigUpdate;
    Emitter currentEmitter = this.emitter;
    String namespace = this.appId;
    String name = this.appName;
    String version = this.trackerName;
    Context trackerContext = (Context) reference.get();
    // An empty callback array is stored on the tracker; when a session checker is created below,
    // its length of 0 fails the length-4 test, so four null callbacks are used instead.
    Runnable[] sessionCallbacks = new Runnable[0];
    TimeUnit sessionTimeUnit = TimeUnit.SECONDS;
    new HashMap<>();
    TrackerConfiguration trackerConfig = configUpdate.sourceConfig;
    String trackerVersionSuffix = trackerConfig != null && !configUpdate.trackerVersionSuffixUpdated
        ? trackerConfig.trackerVersionSuffix : configUpdate.trackerVersionSuffix;
    boolean base64Encoding = trackerConfig != null && !configUpdate.base64encodingUpdated
        ? trackerConfig.base64encoding : configUpdate.base64encoding;
    LogLevel logLevel = configUpdate.b();
    TrackerConfiguration trackerConfiguration = configUpdate.sourceConfig;
    LoggerDelegate loggerDelegate;
    if (trackerConfiguration != null && !configUpdate.loggerDelegateUpdated) {
      loggerDelegate = trackerConfiguration.loggerDelegate;
    } else {
      loggerDelegate = configUpdate.loggerDelegate;
    }
    // Same static delegate rule as in getTracker: the last update decides the delegate for every
    // logger user.
    if (loggerDelegate != null) {
      DiagnosticLogger.delegate = loggerDelegate;
    } else {
      DiagnosticLogger.delegate = new j_2();
    }
    DevicePlatform devicePlatform = trackerConfiguration != null && !configUpdate.devicePlatformUpdated
        ? trackerConfiguration.devicePlatform : configUpdate.devicePlatform;
    boolean sessionContext = trackerConfiguration != null && !configUpdate.sessionContextUpdated
        ? trackerConfiguration.sessionContext : configUpdate.sessionContext;
    boolean applicationContext = trackerConfiguration != null && !configUpdate.applicationContextUpdated
        ? trackerConfiguration.applicationContext : configUpdate.applicationContext;
    boolean platformContext = trackerConfiguration != null && !configUpdate.platformContextUpdated
        ? trackerConfiguration.platformContext : configUpdate.platformContext;
    TrackerConfiguration trackerConfiguration2 = configUpdate.sourceConfig;
    boolean deepLinkContext = trackerConfiguration2 != null && !configUpdate.deepLinkContextUpdated
        ? trackerConfiguration2.deepLinkContext : configUpdate.deepLinkContext;
    TrackerConfiguration trackerConfiguration3 = configUpdate.sourceConfig;
    boolean screenContext = trackerConfiguration3 != null && !configUpdate.screenContextUpdated
        ? trackerConfiguration3.screenContext : configUpdate.screenContext;
    TrackerConfiguration trackerConfiguration4 = configUpdate.sourceConfig;
    boolean screenViewAutotracking = trackerConfiguration4 != null && !configUpdate.screenViewAutotrackingUpdated
        ? trackerConfiguration4.screenViewAutotracking : configUpdate.screenViewAutotracking;
    TrackerConfiguration trackerConfiguration5 = configUpdate.sourceConfig;
    boolean lifecycleAutotracking = trackerConfiguration5 != null && !configUpdate.lifecycleAutotrackingUpdated
        ? trackerConfiguration5.lifecycleAutotracking : configUpdate.lifecycleAutotracking;
    TrackerConfiguration trackerConfiguration6 = configUpdate.sourceConfig;
    boolean installAutotracking = trackerConfiguration6 != null && !configUpdate.installAutotrackingUpdated
        ? trackerConfiguration6.installAutotracking : configUpdate.installAutotracking;
    boolean exceptionAutotracking = trackerConfiguration6 != null && !configUpdate.exceptionAutotrackingUpdated
        ? trackerConfiguration6.exceptionAutotracking : configUpdate.exceptionAutotracking;
    TrackerConfiguration trackerConfiguration7 = configUpdate.sourceConfig;
    boolean diagnosticAutotracking = trackerConfiguration7 != null && !configUpdate.diagnosticAutotrackingUpdated
        ? trackerConfiguration7.diagnosticAutotracking : configUpdate.diagnosticAutotracking;
    TrackerConfiguration trackerConfiguration8 = configUpdate.sourceConfig;
    boolean bundleInfoAutotracking = trackerConfiguration8 != null && !configUpdate.bundleInfoAutotrackingUpdated
        ? trackerConfiguration8.bundleInfoAutotracking : configUpdate.bundleInfoAutotracking;
    TrackerConfiguration trackerConfiguration9 = configUpdate.sourceConfig;
    boolean enablePeriodicHeartbeat = trackerConfiguration9 != null && !configUpdate.enablePeriodicHeartbeatUpdated
        ? trackerConfiguration9.enablePeriodicHeartbeat : configUpdate.enablePeriodicHeartbeat;
    TrackerConfiguration trackerConfiguration10 = configUpdate.sourceConfig;
    int periodicHeartbeatIntervalInSec = trackerConfiguration10 != null
        && !configUpdate.periodicHeartbeatIntervalInSecUpdated
        ? trackerConfiguration10.periodicHeartbeatIntervalInSec : configUpdate.periodicHeartbeatIntervalInSec;
    int periodicHeartbeatDelayInSec = trackerConfiguration10 != null
        && !configUpdate.periodicHeartbeatDelayInSecUpdated
        ? trackerConfiguration10.periodicHeartbeatDelayInSec : configUpdate.periodicHeartbeatDelayInSec;
    boolean userClickAutotracking = trackerConfiguration10 != null && !configUpdate.userClickAutotrackingUpdated
        ? trackerConfiguration10.userClickAutotracking : configUpdate.userClickAutotracking;
    TrackerConfiguration trackerConfiguration11 = configUpdate.sourceConfig;
    boolean deepLinkAutotracking = trackerConfiguration11 != null && !configUpdate.deepLinkAutotrackingUpdated
        ? trackerConfiguration11.deepLinkAutotracking : configUpdate.deepLinkAutotracking;
    CustomEventConfiguration customEventConfiguration = customConfigurationUpdate.sourceConfig;
    ArrayList<String> blocklist = customEventConfiguration != null && !customConfigurationUpdate.blockListUpdated
        ? customEventConfiguration.blocklist : customConfigurationUpdate.blocklist;
    SessionConfiguration sessionConfiguration = sessionConfigUpdate.sourceConfig;
    // Converted to whole seconds with TimeMeasure.a, just as in getTracker.
    long backgroundTimeout = (sessionConfiguration != null && !sessionConfigUpdate.backgroundTimeoutUpdated
        ? sessionConfiguration.backgroundTimeout : sessionConfigUpdate.backgroundTimeout).a(timeUnit);
    SessionConfiguration sessionConfiguration2 = sessionConfigUpdate.sourceConfig;
    TimeMeasure foregroundMeasure;
    if (sessionConfiguration2 != null && !sessionConfigUpdate.foregroundTimeoutUpdated) {
      foregroundMeasure = sessionConfiguration2.foregroundTimeout;
    } else {
      foregroundMeasure = sessionConfigUpdate.foregroundTimeout;
    }
    // Truncating conversion: 1800 SECONDS stays 1800, and 59999 MILLISECONDS becomes 59.
    long foregroundTimeout = timeUnit.convert(foregroundMeasure.value, foregroundMeasure.unit);
    TrackerConfiguration trackerConfiguration12 = configUpdate.sourceConfig;
    boolean userAnonymisation = trackerConfiguration12 != null && !configUpdate.userAnonymisationUpdated
        ? trackerConfiguration12.userAnonymisation : configUpdate.userAnonymisation;
    TrackerConfiguration trackerConfiguration13 = configUpdate.sourceConfig;
    boolean anrTracking = trackerConfiguration13 != null && !configUpdate.anrTrackingUpdated
        ? trackerConfiguration13.anrTracking : configUpdate.anrTracking;
    boolean networkRequestTracking = networkTrackingUpdate.c();
    SerializableJSONArray networkRequestArray = networkTrackingUpdate.b();
    List<String> networkRequestList = networkTrackingUpdate.a();
    GdprConfigurationUpdate gdprUpdate = this.gdprConfigUpdate;
    GdprConfiguration gdprConfiguration = gdprUpdate.sourceConfig;
    GdprSettings gdprSettings;
    // As in getTracker, settings are only built when a GdprConfiguration exists; here the absence
    // is written as null, which clears any GDPR settings the tracker had.
    if (gdprConfiguration != null) {
      Basis basis = gdprConfiguration != null && !gdprUpdate.gdprUpdated
          ? gdprConfiguration.basisForProcessing : gdprUpdate.basisForProcessing;
      String documentId = gdprConfiguration != null && !gdprUpdate.gdprUpdated
          ? gdprConfiguration.documentId : gdprUpdate.documentId;
      String documentVersion = gdprConfiguration != null && !gdprUpdate.gdprUpdated
          ? gdprConfiguration.documentVersion : gdprUpdate.documentVersion;
      String documentDescription = gdprConfiguration != null && !gdprUpdate.gdprUpdated
          ? gdprConfiguration.documentDescription : gdprUpdate.documentDescription;
      gdprSettings = new GdprSettings(basis, documentId, documentVersion, documentDescription);
    } else {
      gdprSettings = null;
    }
    // Set by the getTracker call at the start of this method.
    Tracker tracker = this.tracker;
    if (tracker != null) {
      // The tracker is pointed at the current emitter before anything else, because the store
      // fallback below reads it through tracker.emitter.
      tracker.emitter = currentEmitter;
      BackgroundExecutor.execute(new DispatchRunnable(8, currentEmitter), currentEmitter.tag);
      tracker.appId = namespace;
      Emitter trackerEmitter = tracker.emitter;
      // Applies whenever the EmitterConfiguration supplied no store, since the emitter's store was
      // overwritten above; the SQLite store is created with the emitter's context and the appId.
      if (trackerEmitter.eventStore == null) {
        trackerEmitter.eventStore = new SQLiteEventStore(trackerEmitter.context, namespace);
      }
      tracker.appName = name;
      tracker.trackerName = version;
      tracker.base64Encoding = base64Encoding;
      tracker.subject = subject;
      tracker.devicePlatform = devicePlatform;
      tracker.sessionContext = sessionContext;
      tracker.sessionCallbacks = sessionCallbacks;
      Math.max(10, 2);
      tracker.platformContext = platformContext;
      tracker.exceptionAutotracking = exceptionAutotracking;
      tracker.diagnosticAutotracking = diagnosticAutotracking;
      tracker.lifecycleAutotracking = lifecycleAutotracking;
      tracker.screenViewAutotracking = screenViewAutotracking;
      tracker.installAutotracking = installAutotracking;
      tracker.applicationContext = applicationContext;
      tracker.bundleInfoAutotracking = bundleInfoAutotracking;
      tracker.enablePeriodicHeartbeat = enablePeriodicHeartbeat;
      tracker.periodicHeartbeatIntervalInSec = periodicHeartbeatIntervalInSec;
      tracker.periodicHeartbeatDelayInSec = periodicHeartbeatDelayInSec;
      tracker.userClickAutotracking = userClickAutotracking;
      tracker.deepLinkAutotracking = deepLinkAutotracking;
      tracker.blockedEvents = blocklist;
      tracker.networkRequestList = networkRequestList;
      tracker.networkRequestArray = networkRequestArray;
      tracker.gdprSettings = gdprSettings;
      tracker.logLevel = logLevel;
      tracker.trackerVersionSuffix = trackerVersionSuffix;
      tracker.timeUnit = sessionTimeUnit;
      tracker.foregroundTimeout = foregroundTimeout;
      tracker.backgroundTimeout = backgroundTimeout;
      tracker.userAnonymisation = userAnonymisation;
      tracker.anrTracking = anrTracking;
      tracker.networkRequestTracking = networkRequestTracking;
      StateManager stateManager = tracker.stateManager;
      // State machines are registered under fixed names, so a later update with the flag off
      // removes the same entry that was added before.
      if (screenContext) {
        stateManager.addStateMachine(new ScreenStateMachine(), "ScreenContext");
      } else {
        stateManager.removeStateMachine("ScreenContext");
      }
      StateManager stateManager2 = tracker.stateManager;
      if (deepLinkContext) {
        stateManager2.addStateMachine(new DeepLinkStateMachine(), "DeepLinkContext");
      } else {
        stateManager2.removeStateMachine("DeepLinkContext");
      }
      // The session checker is only touched when session context is on; an existing checker is
      // kept and only gets new timeouts.
      if (tracker.sessionContext) {
        if (tracker.sessionChecker == null) {
          // The session checker expects exactly four callbacks.
          Runnable[] emptyCallbacks = {null, null, null, null};
          Runnable[] configuredCallbacks = tracker.sessionCallbacks;
          Runnable[] callbacks = configuredCallbacks.length == 4 ? configuredCallbacks : emptyCallbacks;
          tracker.sessionChecker = SessionChecker.create(tracker.context, tracker.foregroundTimeout,
              tracker.backgroundTimeout, tracker.timeUnit, tracker.appId, callbacks);
        }
        // Timeouts are stored on the tracker in its time unit and given to the checker in
        // milliseconds: 1800 SECONDS becomes 1,800,000.
        tracker.sessionChecker.foregroundTimeout = tracker.timeUnit.toMillis(tracker.foregroundTimeout);
        tracker.sessionChecker.backgroundTimeout = tracker.timeUnit.toMillis(tracker.backgroundTimeout);
      }
      tracker.initializeSession();
      BackgroundExecutor.submit("g0", false, new ActionRunnable(6, tracker));
      // The handler is only installed when the current default is not already an ExceptionHandler,
      // so repeated updates do not stack handlers; turning the flag off does not remove an
      // installed handler.
      if (tracker.exceptionAutotracking
          && !(Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionHandler)) {
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler());
      }
      if (tracker.installAutotracking) {
        Context installContext = tracker.context;
        // Locking on the class keeps two threads from each creating an InstallTracker; once an
        // instance exists it is never replaced here.
        synchronized (InstallTracker.class) {
          if (InstallTracker.instance == null) {
            InstallTracker.instance = new InstallTracker(installContext);
          }
        }
      }
      // The lifecycle state machine is registered under the "Lifecycle" name whenever the flag is
      // on, and removed when it is off.
      if (tracker.lifecycleAutotracking) {
        LifecycleStateMachine lifecycleStateMachine = new LifecycleStateMachine();
        tracker.stateManager.addStateMachine(lifecycleStateMachine, "Lifecycle");
      } else {
        tracker.stateManager.removeStateMachine("Lifecycle");
      }
      tracker.initializeScreenTracking();
      tracker.initializeUserClickTracking();
      tracker.initializePeriodicHeartbeat();
      SessionChecker sessionChecker = tracker.sessionChecker;
      if (sessionChecker != null) {
        // The checker is resumed on every update; a session pause requested through the session
        // holder is applied after this by the stopSession call further down.
        sessionChecker.setSuspended(false);
        DiagnosticLogger.info("g0", "Session checking has been resumed.");
      }
      // Characters other than letters, digits, dot and hyphen are removed: a suffix "rn 1.2!"
      // becomes "rn1.2" and is appended after the fixed prefix. A suffix that is empty after
      // cleaning leaves trackerVersion unchanged.
      String versionSuffix = tracker.trackerVersionSuffix;
      if (versionSuffix != null) {
        String cleanedSuffix = versionSuffix.replaceAll("[^A-Za-z0-9.-]", "");
        if (!cleanedSuffix.isEmpty()) {
          tracker.trackerVersion = "andr-0.8.2 ".concat(cleanedSuffix);
        }
      }
      // Diagnostic autotracking needs some logging, so an OFF level is raised to ERROR; any other
      // level is kept.
      if (tracker.diagnosticAutotracking && tracker.logLevel == LogLevel.OFF) {
        tracker.logLevel = LogLevel.ERROR;
      }
      // Static logger level shared by the whole process, taken from the tracker's resolved level.
      DiagnosticLogger.level = tracker.logLevel.c();
      DiagnosticLogger.debug("g0", "Tracker updated successfully.");
      // Replaces the generator map under its lock, the same way getTracker does, so the tracker's
      // generators always match the last GlobalContextsConfiguration given.
      GlobalContextsConfiguration globalContextsConfiguration = this.globalContexts;
      if (globalContextsConfiguration != null) {
        Tracker currentTracker = this.tracker;
        Map<String, ContextGenerator> contextGenerators = globalContextsConfiguration.contextGenerators;
        Objects.requireNonNull(contextGenerators);
        Map<String, ContextGenerator> generators = currentTracker.contextGenerators;
        synchronized (generators) {
          currentTracker.contextGenerators.clear();
          currentTracker.contextGenerators.putAll(contextGenerators);
        }
      }
      // Pause and session stop are applied last, after everything above may have resumed them.
      if (this.trackerConfigUpdate.isPaused) {
        this.tracker.pause();
      }
      if (this.sessionConfigUpdate.isPaused) {
        this.tracker.stopSession();
      }
    }
    // Runs outside the tracker block; this.tracker is not null here because getTracker ran at the
    // start. The listener is only replaced when one is configured.
    SessionChecker checker = this.tracker.sessionChecker;
    if (checker != null) {
      ConsumerListener<SessionEvent> sessionListener = this.sessionConfigUpdate.a();
      if (sessionListener != null) {
        checker.sessionListener = sessionListener;
      }
    }
  }
}
