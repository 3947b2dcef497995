/*
 * Room database implementation for a single `notifications` table at schema version 1.
 * createOpenHelper builds a RoomOpenHelper whose delegate creates that table and the
 * room_master_table identity row, checks the on-disk column layout against the expected one, and
 * on open records the database and starts invalidation tracking on it. clearAllTables, the
 * invalidation tracker and the lazily created DAO all work on that same table.
 */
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

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

@Instrumented
public final class NotificationDatabase_Impl extends NotificationDatabase {
    /**
     * Lazily created DAO; volatile so that the unsynchronized first read in notificationDao() sees
     * a fully built instance published by another thread.
     */
    public volatile NotificationDaoImpl notificationDao;

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate version 1 and the identity hash literal passed after it must agree with the
        // hash that createAllTables writes into room_master_table, so a schema change means
        // changing both strings together.
        RoomOpenHelper openHelperCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public final void createAllTables(SupportSQLiteDatabase db) {
                // New Relic instruments framework databases, so route statements through it when possible
                boolean useInstrumentation = (Object) db instanceof SQLiteDatabase;
                // id is the TEXT primary key and read is a NOT NULL INTEGER, so every row needs
                // both, while the other seven columns accept null.
                String createTableSql = "CREATE TABLE IF NOT EXISTS `notifications` (`id` TEXT NOT NULL, `title` TEXT, `date` TEXT, `type` TEXT, `read` INTEGER NOT NULL, `text` TEXT, `image_preview` TEXT, `image_url` TEXT, `link` TEXT, PRIMARY KEY(`id`))";
                if (!useInstrumentation) {
                    db.execSQL(createTableSql);
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, createTableSql);
                }
                String createMasterTableSql = "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)";
                if (!useInstrumentation) {
                    db.execSQL(createMasterTableSql);
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, createMasterTableSql);
                }
                // The fixed id with INSERT OR REPLACE keeps a single identity row, overwritten
                // rather than duplicated if creation runs again.
                String insertIdentityHashSql = "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8c7944099048075ef8cfc3f73648c84c')";
                if (!useInstrumentation) {
                    db.execSQL(insertIdentityHashSql);
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, insertIdentityHashSql);
                }
            }

            @Override
            public final void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `notifications`");
            }

            @Override
            public final void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public final void onOpen(SupportSQLiteDatabase db) {
                // The opened database is stored before the tracker is initialised on it, so later
                // queries and the tracker use the same connection.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Each Column is name, SQL type, not-null flag, primary-key position (1 for id, 0
                // otherwise), default value null and created-from code 1, and all of these must
                // match what TableInfo.read finds.
                HashMap expectedColumns = new HashMap(9);
                expectedColumns.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                expectedColumns.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                expectedColumns.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, 1));
                expectedColumns.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
                expectedColumns.put("read", new TableInfo.Column("read", "INTEGER", true, 0, null, 1));
                expectedColumns.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, 1));
                expectedColumns.put("image_preview", new TableInfo.Column("image_preview", "TEXT", false, 0, null, 1));
                expectedColumns.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0, null, 1));
                expectedColumns.put("link", new TableInfo.Column("link", "TEXT", false, 0, null, 1));
                HashSet expectedForeignKeys = new HashSet(0);
                HashSet expectedIndices = new HashSet(0);
                TableInfo expectedTable = new TableInfo("notifications", expectedColumns, expectedForeignKeys, expectedIndices);
                TableInfo existingTable = TableInfo.read(db, "notifications");
                // Any difference fails validation: a table missing `link`, or with `read`
                // nullable, makes equals false, and the message prints both layouts for diagnosis.
                if (!expectedTable.equals(existingTable)) {
                    return new RoomOpenHelper.ValidationResult(false,
                            "notifications(com.alsabex.selfcare.data.model.notification.NotificationModel2).\n Expected:\n"
                            + expectedTable + "\n Found:\n" + existingTable);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "8c7944099048075ef8cfc3f73648c84c");
        Context context = configuration.context;
        String name = configuration.name;
        // A configuration without a context cannot build an open helper, so this path throws
        // IllegalArgumentException instead.
        if (context != null) {
            return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(context)
                    .name(name).callback(openHelperCallback).build());
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Only the notifications table is tracked; the two empty maps mean no shadow tables and no
        // views.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "notifications");
    }

    @Override
    public final void clearAllTables() {
        // Throws before any data is touched if called on the main thread.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        // The DELETE runs in a transaction; if it throws, setTransactionSuccessful is skipped and
        // endTransaction in finally rolls it back.
        try {
            super.beginTransaction();
            db.execSQL("DELETE FROM `notifications`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No automatic migrations are declared for this database.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // The DAO needs no type converters, so it maps to an empty list.
        hashMap.put(NotificationDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public final NotificationDao notificationDao() {
        NotificationDao notificationDao2;
        // Double-checked locking: the fast path returns an existing DAO without locking, and the
        // synchronized recheck makes concurrent first calls create one NotificationDaoImpl.
        if (this.notificationDao != null) {
            return this.notificationDao;
        }
        synchronized (this) {
            if (this.notificationDao == null) {
                this.notificationDao = new NotificationDaoImpl(this);
            }
            notificationDao2 = this.notificationDao;
        }
        return notificationDao2;
    }
}
