// Shrunk names of AndroidX SQLite classes, joined to the real classes.
package y1

typealias c_2 = androidx.sqlite.db.SupportSQLiteOpenHelper
typealias f_2 = androidx.sqlite.db.SupportSQLiteStatement
