package storage

/** A compiled SQL statement: androidx.sqlite's SupportSQLiteStatement under its shrunk name. */
typealias SqlStatement = androidx.sqlite.db.SupportSQLiteStatement
