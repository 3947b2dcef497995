// Shrunk name of Room's TableInfo, joined to the real class.
package w1

typealias c_2 = androidx.room.util.TableInfo
