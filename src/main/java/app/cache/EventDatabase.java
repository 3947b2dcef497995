package app.cache;

import android.database.sqlite.SQLiteDatabase;

/** An event store's open database and the helper it was opened through. */
public final class EventDatabase {
    public EventDatabaseHelper helper;
    public SQLiteDatabase database;

    public boolean isOpen() {
        return database != null && database.isOpen();
    }
}
