/* Part of the Conviva app tracker that the shrinker merged into the app's packages (the tracker is not served); written from its callers. */
package sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import snapshot.MapSnapshot;
import snapshot.Snapshot;
import timing.EventStore;

/**
 * Keeps events in the table "events" (id, eventData as JSON) of a database per namespace. Events
 * added before the database is open wait in memory and go in with the next read.
 */
public final class SQLiteEventStore implements EventStore {
    public final List<Snapshot> waitingEvents = new ArrayList<>();
    public SQLiteDatabase database;

    public SQLiteEventStore(Context context, String namespace) {
        SQLiteOpenHelper helper = new SQLiteOpenHelper(context, "conviva_events_" + namespace.replaceAll("[^A-Za-z0-9_]", "_") + ".sqlite", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS events (id INTEGER PRIMARY KEY AUTOINCREMENT, eventData TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        database = helper.getWritableDatabase();
    }

    public boolean isDatabaseOpen() {
        return database != null && database.isOpen();
    }

    @Override
    public synchronized void add(Snapshot payload) {
        waitingEvents.add(payload);
        if (isDatabaseOpen()) insertWaitingEvents();
    }

    public synchronized void insertWaitingEvents() {
        for (Snapshot payload : waitingEvents) {
            ContentValues values = new ContentValues();
            values.put("eventData", payload.toString());
            database.insert("events", null, values);
        }
        waitingEvents.clear();
    }

    /** The oldest stored events, at most limit of them, each as a map of "id" and "eventData". */
    public synchronized ArrayList queryEvents(int limit) {
        ArrayList<Map<String, Object>> rows = new ArrayList<>();
        try (Cursor cursor = database.query("events", new String[] {"id", "eventData"}, null, null, null, null, "id ASC", String.valueOf(limit))) {
            while (cursor.moveToNext()) {
                Map<String, Object> row = new HashMap<>();
                row.put("id", cursor.getLong(0));
                row.put("eventData", toMap(cursor.getString(1)));
                rows.add(row);
            }
        }
        return rows;
    }

    private static Map<String, Object> toMap(String json) {
        Map<String, Object> map = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, object.get(key));
            }
        } catch (JSONException e) {
            return null;
        }
        return map;
    }
}
