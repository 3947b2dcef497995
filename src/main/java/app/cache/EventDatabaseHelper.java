package app.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The database file of one namespace's event store, with a table of the events waiting to be
 * sent. One helper a namespace is kept in helpers.
 */
public final class EventDatabaseHelper extends SQLiteOpenHelper {
    public static final Map<String, EventDatabaseHelper> helpers = new HashMap<>();

    public EventDatabaseHelper(Context context, String name) {
        super(context, name, null, 1);
    }

    /** Makes the folder that the database file named name goes in. */
    public static void prepare(Context context, String name) {
        File folder = context.getDatabasePath(name).getParentFile();
        if (folder != null) {
            folder.mkdirs();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS events (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " eventData BLOB, dateCreated TIMESTAMP DEFAULT CURRENT_TIMESTAMP)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
