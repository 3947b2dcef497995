/*
 * Implements NotificationDao by hand on top of Room. Writes go through prepared statements that
 * are reused via acquire and release. Reads walk a cursor into NotificationModel2 objects, and
 * observeNotifications turns table invalidations into a stream of fresh query results. Each write
 * runs in its own transaction, which commits only if setTransactionSuccessful is reached, so a
 * thrown error rolls it back. Dates and types pass through NotificationModel2's converters in both
 * directions, so the text stored in the date and type columns must stay readable by Instant.parse
 * and TypeConverter.fromValue. Every synchronous method asserts that it is not inside a suspending
 * transaction before it touches the database.
 */
package com.alsabex.selfcare.data.model.notification

import androidx.room.util.getColumnIndexOrThrow
import android.database.Cursor
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import dao.NotificationDao
import io.reactivex.BackpressureStrategy
import io.reactivex.FlowableOnSubscribe
import io.reactivex.MaybeSource
import io.reactivex.disposables.Disposables
import io.reactivex.functions.Function
import io.reactivex.internal.operators.flowable.FlowableFlatMapMaybe
import io.reactivex.internal.operators.flowable.FlowableSubscribeOn
import io.reactivex.internal.operators.flowable.FlowableUnsubscribeOn
import io.reactivex.internal.operators.maybe.MaybeFromCallable
import io.reactivex.internal.schedulers.ExecutorScheduler
import java.util.concurrent.Executor
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

class NotificationDaoImpl(internal val database: RoomDatabase) : NotificationDao {
    /**
     * Converts between Instant and the ISO-8601 text kept in the date column, both when inserts
     * are bound and when rows are read.
     */
    internal val instantConverter = NotificationModel2.DateTimeConverter()
    private val typeConverter = NotificationModel2.TypeConverter()
    /**
     * Each statement object is built once in init and then reused. acquire hands out the compiled
     * statement and release returns it for the next call.
     */
    private val deleteAllStatement: DeleteAllStatement
    private val markPortInStatement: MarkPortInStatement
    private val markAllReadStatement: MarkAllReadStatement

    /**
     * Binds one NotificationModel2 into the nine placeholders of the insert, in the column order
     * the query lists. OR IGNORE means a row that breaks a uniqueness constraint is skipped
     * instead of failing the whole batch.
     */
    private val insertAdapter = object : EntityInsertionAdapter<NotificationModel2>(database) {
            override fun createQuery() =
                "INSERT OR IGNORE INTO `notifications` (`id`,`title`,`date`,`type`,`read`,`text`,`image_preview`,`image_url`,`link`) VALUES (?,?,?,?,?,?,?,?,?)"

            public override fun bind(statement: SupportSQLiteStatement, value: NotificationModel2) {
                // The id is bound without a null check because the constructor only accepts a
                // non-null String.
                statement.bindString(1, value.notificationId)
                if (value.title == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, value.title!!)
                }
                // date must be set before insert. A null date throws here, so a notification built
                // with only its id cannot be stored.
                statement.bindString(3, instantConverter.toString(value.date!!))
                // A missing type is stored as the text INVALID, which reads back as Type.INVALID
                // through fromValue.
                statement.bindString(
                    4,
                    value.type?.value ?: NotificationModel2.Type.INVALID.value
                )
                // read is stored as 1 or 0. The unread query and the mark-read statements compare
                // against exactly these values.
                statement.bindLong(5, if (value.read) 1L else 0L)
                if (value.text == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindString(6, value.text!!)
                }
                if (value.imagePreview == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindString(7, value.imagePreview!!)
                }
                if (value.image == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindString(8, value.image!!)
                }
                if (value.link == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindString(9, value.link!!)
                }
            }
        }

    init {
        this.deleteAllStatement = DeleteAllStatement(database)
        this.markPortInStatement = MarkPortInStatement(database)
        this.markAllReadStatement = MarkAllReadStatement(database)
    }

    /**
     * Returns how many rows were deleted. The statement is acquired before the transaction begins
     * and released only after it ends. If the delete throws, setTransactionSuccessful is skipped
     * and endTransaction rolls the change back.
     */
    override fun deleteAll(): Int {
        database.assertNotSuspendingTransaction()
        val statement = deleteAllStatement.acquire()
        database.beginTransaction()
        return try {
            statement.executeUpdateDelete().also { database.setTransactionSuccessful() }
        } finally {
            database.endTransaction()
            deleteAllStatement.release(statement)
        }
    }

    /**
     * Returns unread notifications newest first. datetime() parses the stored ISO text, so the
     * order follows the actual time to the second rather than raw string order.
     */
    override fun getUnreadNotifications(): ArrayList<NotificationModel2> {
        val _statement =
            RoomSQLiteQuery.acquire("SELECT * FROM notifications WHERE read = 0 ORDER BY datetime(date) DESC", 0)
        database.assertNotSuspendingTransaction()
        val _cursor: Cursor = database.query(_statement)
        return try {
            // Column positions are looked up once, before the loop, and a missing column throws.
            val _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfTitle = getColumnIndexOrThrow(_cursor, "title")
            val _cursorIndexOfDate = getColumnIndexOrThrow(_cursor, "date")
            val _cursorIndexOfType = getColumnIndexOrThrow(_cursor, "type")
            val _cursorIndexOfRead = getColumnIndexOrThrow(_cursor, "read")
            val _cursorIndexOfText = getColumnIndexOrThrow(_cursor, "text")
            val _cursorIndexOfImagePreview = getColumnIndexOrThrow(_cursor, "image_preview")
            val _cursorIndexOfImage = getColumnIndexOrThrow(_cursor, "image_url")
            val _cursorIndexOfLink = getColumnIndexOrThrow(_cursor, "link")
            // The list is presized to the row count. An empty result yields an empty list, never
            // null.
            ArrayList<NotificationModel2>(_cursor.count).also { _result ->
                while (_cursor.moveToNext()) {
                    val _tmpId = if (_cursor.isNull(_cursorIndexOfId)) null else _cursor.getString(
                        _cursorIndexOfId
                    )
                    // A null id throws here. Insert always binds the id from a non-null field, so
                    // stored rows carry one.
                    val _item = NotificationModel2(_tmpId!!)
                    _item.title =
                        if (_cursor.isNull(_cursorIndexOfTitle)) null else _cursor.getString(
                            _cursorIndexOfTitle
                        )
                    val _tmp = if (_cursor.isNull(_cursorIndexOfDate)) null else _cursor.getString(
                        _cursorIndexOfDate
                    )
                    // A null or malformed date makes Instant.parse throw, which aborts the whole
                    // read. The cursor is still closed in finally.
                    _item.date = instantConverter.fromString(_tmp)
                    val _tmpType = if (_cursor.isNull(_cursorIndexOfType)) null else _cursor.getString(
                        _cursorIndexOfType
                    )
                    // Null or unknown type text becomes Type.INVALID instead of failing.
                    _item.type = NotificationModel2.TypeConverter.fromValue(_tmpType)
                    val _tmpRead = _cursor.getInt(_cursorIndexOfRead)
                    // Any non-zero value counts as read.
                    _item.read = _tmpRead != 0
                    _item.text =
                        if (_cursor.isNull(_cursorIndexOfText)) null else _cursor.getString(
                            _cursorIndexOfText
                        )
                    _item.imagePreview =
                        if (_cursor.isNull(_cursorIndexOfImagePreview)) null else _cursor.getString(
                            _cursorIndexOfImagePreview
                        )
                    _item.image =
                        if (_cursor.isNull(_cursorIndexOfImage)) null else _cursor.getString(
                            _cursorIndexOfImage
                        )
                    _item.link =
                        if (_cursor.isNull(_cursorIndexOfLink)) null else _cursor.getString(
                            _cursorIndexOfLink
                        )
                    _result.add(_item)
                }
            }
        } finally {
            // The cursor is closed and the query released in finally, so both are freed even when
            // a row fails to convert.
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Inserts the whole list in one transaction, so if any row throws, nothing is committed. The
     * returned ids line up with the input by position: for example, the row id of the third
     * notification sits at index 2. An empty input commits an empty transaction and returns an
     * empty list.
     */
    override fun insertAll(notifications: List<NotificationModel2>): ArrayList<Long?> {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        return try {
            val statement = insertAdapter.acquire()
            val ids = try {
                val result = ArrayList<Long?>(notifications.size)
                val iterator = notifications.iterator()
                var index = 0
                while (iterator.hasNext()) {
                    insertAdapter.bind(statement, iterator.next())
                    result.add(index, statement.executeInsert())
                    index++
                }
                result
            } finally {
                // The statement goes back to the adapter before the transaction ends, even if an
                // insert threw.
                insertAdapter.release(statement)
            }
            // Commit is flagged only after every insert has run.
            ids.also { database.setTransactionSuccessful() }
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Returns the number of rows switched from unread to read, which is zero if none were unread.
     * It uses the same acquire, transaction and release order as deleteAll.
     */
    override fun markAllAsRead(): Int {
        database.assertNotSuspendingTransaction()
        val statement = markAllReadStatement.acquire()
        database.beginTransaction()
        return try {
            statement.executeUpdateDelete().also { database.setTransactionSuccessful() }
        } finally {
            database.endTransaction()
            markAllReadStatement.release(statement)
        }
    }

    /**
     * Follows the same pattern as markAllAsRead but is limited to port-in success and failure
     * rows. Every other unread notification stays unread.
     */
    override fun markPortInAsRead(): Int {
        database.assertNotSuspendingTransaction()
        val statement = markPortInStatement.acquire()
        database.beginTransaction()
        return try {
            statement.executeUpdateDelete().also { database.setTransactionSuccessful() }
        } finally {
            database.endTransaction()
            markPortInStatement.release(statement)
        }
    }

    /**
     * Builds a stream that yields up to the 200 newest notifications once on subscribe and again
     * after every change to the notifications table. Each token resubscribes to the same
     * MaybeFromCallable, which runs the list query afresh, so each emission reflects the table at
     * the time of the query.
     */
    override fun observeNotifications(): FlowableFlatMapMaybe<Any, List<NotificationModel2>> {
        val _statement =
            RoomSQLiteQuery.acquire("SELECT * FROM notifications ORDER BY datetime(date) DESC LIMIT 200", 0)
        val tables = arrayOf("notifications")
        val _callable = NotificationListQuery(this, _statement)
        // Placeholder token: only the fact that something was emitted matters, not its value.
        val nothing = Any()
        val queryExecutor: Executor = database.queryExecutor
        val defaultScheduler: Scheduler = Schedulers.computation()
        // Wraps Room's query executor, so observer registration, unregistration and every query
        // run off the subscriber's thread.
        val scheduler = ExecutorScheduler(queryExecutor, false)
        val maybe = MaybeFromCallable(_callable)
        // Registers the invalidation observer only if the subscriber has not already cancelled.
        // Its removal is tied to disposal, so a finished subscription stops receiving table
        // changes. The final onNext triggers the first query without waiting for a change.
        val create = Flowable.create(FlowableOnSubscribe<Any> { emitter ->
            val observer = object : InvalidationTracker.Observer(tables) {
                override fun onInvalidated(tables: Set<String>) {
                    if (!emitter.isCancelled) emitter.onNext(nothing)
                }
            }
            if (!emitter.isCancelled) {
                database.invalidationTracker.addObserver(observer)
                emitter.setDisposable(Disposables.fromAction { database.invalidationTracker.removeObserver(observer) })
            }
            if (!emitter.isCancelled) emitter.onNext(nothing)
        }, BackpressureStrategy.LATEST)
        val subscribeOn = FlowableSubscribeOn(create, scheduler, false)
        // delayErrors is false, so an error from a query ends the stream at once.
        return FlowableFlatMapMaybe(FlowableUnsubscribeOn(subscribeOn, scheduler).observeOn(scheduler),
            Function<Any, MaybeSource<ArrayList<NotificationModel2>>> { maybe }, false, Int.MAX_VALUE)
    }

}
