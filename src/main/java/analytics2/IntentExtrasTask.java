/*
 * A Runnable that captures the intent behind an activity launch. It stores the launch timestamp in
 * ActivityTracker.launchTime. It then builds a JSON object from the intent's extras, action,
 * categories, data, type and, on Android Q and later, its identifier, and leaves the string form
 * in ActivityTracker.launchIntentJson for ScreenViewTask. A data string with a URI scheme is also
 * posted as a deep-link event carrying the activity's referrer.
 */
package analytics2;

import android.app.Activity;
import android.os.Build;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import dispatch.EventTracker;
import event.DeepLinkEvent;

import java.net.URI;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public final class IntentExtrasTask implements Runnable {
    public final long timestamp;
    public final Activity activity;

    public IntentExtrasTask(long timestamp, Activity activity) {
        this.timestamp = timestamp;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Set before any intent reading, so the timestamp is recorded even when that reading
        // throws.
        ActivityTracker.launchTime = timestamp;
        JSONObject json = new JSONObject();
        Activity activity = this.activity;
        try {
            if (activity != null && activity.getIntent() != null) {
                android.os.Bundle extras = activity.getIntent().getExtras();
                if (extras != null) {
                    for (String key : extras.keySet()) {
                        // Extras keep their own key names, so an extra called action, categories,
                        // data, type or identifier can be overwritten by the puts that follow.
                        json.put(key, extras.get(key));
                    }
                }
                String action = activity.getIntent().getAction();
                if (action != null) {
                    json.put("action", action);
                }
                Set<String> categories = activity.getIntent().getCategories();
                if (categories != null) {
                    JSONArray array = new JSONArray();
                    int i = 0;
                    for (String category : categories) {
                        // The array order follows the set's iteration order.
                        array.put(i, category);
                        i++;
                    }
                    json.put("categories", array);
                }
                String dataString = activity.getIntent().getDataString();
                if (dataString != null) {
                    try {
                        if (!dataString.isEmpty()) {
                            if (new URI(dataString).getScheme() != null) {
                                String referrer = activity.getReferrer().toString();
                                DeepLinkEvent deepLinkEvent = new DeepLinkEvent(dataString);
                                deepLinkEvent.referrer = referrer;
                                HashMap hashMap = new HashMap();
                                hashMap.put("event", deepLinkEvent);
                                EventTracker.post("SnowplowDeepClickReporting", hashMap);
                            }
                        }
                    } catch (Exception e) {
                        // data lands in the JSON only when parsing or deep-link posting throws,
                        // for example when getReferrer returns null.
                        json.put("data", dataString);
                    }
                }
                String type = activity.getIntent().getType();
                if (type != null) {
                    json.put("type", type);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    String identifier = activity.getIntent().getIdentifier();
                    if (identifier != null) {
                        json.put("identifier", identifier);
                    }
                }
            }
        } catch (Exception e) {
            // A failure partway keeps whatever keys were already put into json.
            DiagnosticLogger.error("i", "Method getIntentJSON raised an exception: %s", e);
        }
        // Reached after errors too, so launchIntentJson is still set, at least to the string of an
        // empty object.
        ActivityTracker.launchIntentJson = JSONObjectInstrumentation.toString(json);
    }
}
