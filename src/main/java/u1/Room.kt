// Shrunk names of Room runtime classes, joined to the real classes.
package u1

typealias j_2<T> = androidx.room.EntityInsertionAdapter<T>
typealias y_2 = androidx.room.RoomSQLiteQuery
