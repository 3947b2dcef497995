/*
 * Contract for storing session and sync values, where region and userId are read-only.
 */
package sphere

interface SphereStore {
    var token: String
    var version: Int
    var level: Int
    val region: String
    val userId: String
    var lastSyncTime: Long
    var expiryTime: Long

    var pin: String

    fun setLastOrderId(lastOrderId: String)
    fun setLastTopupId(lastTopupId: String)
}
