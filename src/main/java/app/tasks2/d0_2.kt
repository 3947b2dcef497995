// Shrunk name of Room's SharedSQLiteStatement, joined to the real class.
package app.tasks2

typealias d0_2 = androidx.room.SharedSQLiteStatement
