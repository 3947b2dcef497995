package com.alsabex.selfcare.data.model.notification;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import dao.NotificationDao;

import app.tasks2.n_2;

import y1.c_2;

/**
 * Builds the notifications schema on first creation and checks an existing file against the
 * expected layout before it is used.
 */
@Instrumented
public final class NotificationDatabase_Impl extends NotificationDatabase {
    public volatile NotificationDaoImpl notificationDao;

    @Override
    public final c_2 d(androidx.room.a_2 configuration) {
        androidx.room.b_2 openHelperCallback = new androidx.room.b_2(configuration, new androidx.room.b_2.a_2() {
            @Override
            public final void a(z1.a_2 db) {
                // New Relic instruments framework databases, so route statements through it when possible
                boolean useInstrumentation = (Object) db instanceof SQLiteDatabase;
                // The columns here must match the expected columns in b(); any difference makes
                // that check fail.
                String createTableSql = "CREATE TABLE IF NOT EXISTS `notifications` (`id` TEXT NOT NULL, `title` TEXT, `date` TEXT, `type` TEXT, `read` INTEGER NOT NULL, `text` TEXT, `image_preview` TEXT, `image_url` TEXT, `link` TEXT, PRIMARY KEY(`id`))";
                if (!useInstrumentation) {
                    db.y(createTableSql);
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, createTableSql);
                }
                String createMasterTableSql = "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)";
                if (!useInstrumentation) {
                    db.y(createMasterTableSql);
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, createMasterTableSql);
                }
                // The fixed row id 42 with OR REPLACE keeps a single identity row however often
                // this runs.
                String insertIdentityHashSql = "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8c7944099048075ef8cfc3f73648c84c')";
                if (!useInstrumentation) {
                    db.y(insertIdentityHashSql);
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, insertIdentityHashSql);
                }
            }

            @Override
            public final androidx.room.b_2.b_3 b(z1.a_2 db) {
                // Nine entries, one per column in the CREATE TABLE above; id is the only key
                // column (position 1), and read is the only other non-null column.
                HashMap expectedColumns = new HashMap(9);
                expectedColumns.put("id", new w1.c_2.a_2("id", "TEXT", true, 1, null, 1));
                expectedColumns.put("title", new w1.c_2.a_2("title", "TEXT", false, 0, null, 1));
                expectedColumns.put("date", new w1.c_2.a_2("date", "TEXT", false, 0, null, 1));
                expectedColumns.put("type", new w1.c_2.a_2("type", "TEXT", false, 0, null, 1));
                expectedColumns.put("read", new w1.c_2.a_2("read", "INTEGER", true, 0, null, 1));
                expectedColumns.put("text", new w1.c_2.a_2("text", "TEXT", false, 0, null, 1));
                expectedColumns.put("image_preview", new w1.c_2.a_2("image_preview", "TEXT", false, 0, null, 1));
                expectedColumns.put("image_url", new w1.c_2.a_2("image_url", "TEXT", false, 0, null, 1));
                expectedColumns.put("link", new w1.c_2.a_2("link", "TEXT", false, 0, null, 1));
                HashSet expectedForeignKeys = new HashSet(0);
                HashSet expectedIndices = new HashSet(0);
                w1.c_2 expectedTable = new w1.c_2(expectedColumns, expectedForeignKeys, expectedIndices);
                // Checks the live notifications table against the schema above; true means the
                // file can be used as it is.
                Cursor tableInfoCursor = db.b("PRAGMA table_info(`notifications`)");
                HashMap existingColumns = new HashMap();
                try {
                    // With no result columns there is nothing to read, and the found column map
                    // stays empty.
                    if (tableInfoCursor.getColumnCount() > 0) {
                        int nameIndex = tableInfoCursor.getColumnIndex("name");
                        int typeIndex = tableInfoCursor.getColumnIndex("type");
                        int notNullIndex = tableInfoCursor.getColumnIndex("notnull");
                        int primaryKeyIndex = tableInfoCursor.getColumnIndex("pk");
                        int defaultValueIndex = tableInfoCursor.getColumnIndex("dflt_value");
                        while (tableInfoCursor.moveToNext()) {
                            String name = tableInfoCursor.getString(nameIndex);
                            String type = tableInfoCursor.getString(typeIndex);
                            boolean notNull = tableInfoCursor.getInt(notNullIndex) != 0;
                            int primaryKeyPosition = tableInfoCursor.getInt(primaryKeyIndex);
                            // The default value is read as text and is null when the column has no
                            // default.
                            String defaultValue = tableInfoCursor.getString(defaultValueIndex);
                            existingColumns.put(name, new w1.c_2.a_2(name, type, notNull, primaryKeyPosition, defaultValue, 2));
                        }
                    }
                } finally {
                    tableInfoCursor.close();
                }
                HashSet existingForeignKeys = new HashSet();
                Cursor foreignKeyCursor = db.b("PRAGMA foreign_key_list(`notifications`)");
                try {
                    int idIndex = foreignKeyCursor.getColumnIndex("id");
                    int seqIndex = foreignKeyCursor.getColumnIndex("seq");
                    int tableIndex = foreignKeyCursor.getColumnIndex("table");
                    int onDeleteIndex = foreignKeyCursor.getColumnIndex("on_delete");
                    int onUpdateIndex = foreignKeyCursor.getColumnIndex("on_update");
                    // All key column pairs are read up front, then grouped by key id below.
                    ArrayList<w1.c_2.c_3> foreignKeyColumns = w1.c_2.a(foreignKeyCursor);
                    int count = foreignKeyCursor.getCount();
                    for (int position = 0; position < count; position++) {
                        foreignKeyCursor.moveToPosition(position);
                        // A key spanning several columns has one row per column; only the seq 0
                        // row starts an entry, so each key is added once.
                        if (foreignKeyCursor.getInt(seqIndex) == 0) {
                            int foreignKeyId = foreignKeyCursor.getInt(idIndex);
                            ArrayList fromColumns = new ArrayList();
                            ArrayList toColumns = new ArrayList();
                            for (w1.c_2.c_3 foreignKeyColumn : foreignKeyColumns) {
                                if (foreignKeyColumn.a == foreignKeyId) {
                                    fromColumns.add(foreignKeyColumn.c);
                                    toColumns.add(foreignKeyColumn.d);
                                }
                            }
                            existingForeignKeys.add(new w1.c_2.b_2(foreignKeyCursor.getString(tableIndex),
                                    foreignKeyCursor.getString(onDeleteIndex), foreignKeyCursor.getString(onUpdateIndex),
                                    fromColumns, toColumns));
                        }
                    }
                } finally {
                    foreignKeyCursor.close();
                }
                Cursor indexCursor = db.b("PRAGMA index_list(`notifications`)");
                HashSet existingIndices = null;
                try {
                    int nameIndex = indexCursor.getColumnIndex("name");
                    int originIndex = indexCursor.getColumnIndex("origin");
                    int uniqueIndex = indexCursor.getColumnIndex("unique");
                    if (nameIndex != -1 && originIndex != -1 && uniqueIndex != -1) {
                        existingIndices = new HashSet();
                        while (indexCursor.moveToNext()) {
                            // Origin c marks indices made by CREATE INDEX; those from UNIQUE or
                            // PRIMARY KEY constraints are skipped.
                            if (!"c".equals(indexCursor.getString(originIndex))) {
                                continue;
                            }
                            w1.c_2.d_2 index = w1.c_2.b(db, indexCursor.getString(nameIndex), indexCursor.getInt(uniqueIndex) == 1);
                            if (index == null) {
                                // An unreadable index makes the index set unknown
                                existingIndices = null;
                                break;
                            }
                            existingIndices.add(index);
                        }
                    }
                } finally {
                    indexCursor.close();
                }
                w1.c_2 existingTable = new w1.c_2(existingColumns, existingForeignKeys, existingIndices);
                // Any difference in columns, keys or indices rejects the file, and the message
                // lists both layouts for diagnosis.
                if (!expectedTable.equals(existingTable)) {
                    return new androidx.room.b_2.b_3(false,
                            "notifications(com.alsabex.selfcare.data.model.notification.NotificationModel2).\n Expected:\n"
                            + expectedTable + "\n Found:\n" + existingTable);
                }
                return new androidx.room.b_2.b_3(true, null);
            }
        });
        Context context = configuration.b;
        String name = configuration.c;
        // A null context is rejected before any helper is built.
        if (context != null) {
            ((z1.c_2) configuration.a).getClass();
            return new z1.b_2(context, name, openHelperCallback, false);
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    @Override
    public final n_2 c() {
        // Only the notifications table is passed, and both maps are empty.
        return new n_2(this, new HashMap(0), new HashMap(0), "notifications");
    }

    @Override
    public final List e() {
        return Arrays.asList(new v1.b_2[0]);
    }

    @Override
    public final Set<Class<? extends v1.a_2>> f() {
        return new HashSet();
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> g() {
        HashMap hashMap = new HashMap();
        hashMap.put(NotificationDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public final NotificationDao notificationDao() {
        NotificationDao notificationDao2;
        // Fast path without locking; the volatile field makes a published instance fully visible.
        if (this.notificationDao != null) {
            return this.notificationDao;
        }
        // The second check under the lock ensures only one instance is ever created.
        synchronized (this) {
            if (this.notificationDao == null) {
                this.notificationDao = new NotificationDaoImpl(this);
            }
            notificationDao2 = this.notificationDao;
        }
        return notificationDao2;
    }
}
