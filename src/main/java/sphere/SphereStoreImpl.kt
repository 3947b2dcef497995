/*
 * Implements SphereStore by forwarding each member to UserPreferences. Most properties read and
 * write a matching settings field directly. The pin setter and the last order and top-up id
 * methods instead call commitString under fixed keys. The two id methods are write-only here,
 * because the interface offers no getters for them.
 */
package sphere

import app.user.UserPreferences

class SphereStoreImpl(private val settings: UserPreferences) : SphereStore {

    /**
     * The getter reads settings.pin, while the setter commits under the literal sphere_pin key, so
     * both paths must refer to the same stored value.
     */
    override var pin: String
        get() = settings.pin
        set(safePin) {
            settings.commitString("sphere_pin", safePin, false)
        }

    override var lastSyncTime: Long
        get() = settings.lastSyncTime
        set(lastSyncTime) {
            settings.lastSyncTime = lastSyncTime
        }

    override val region: String
        get() = settings.region

    /**
     * Only writes are exposed here; the interface offers no way to read this id back.
     */
    override fun setLastOrderId(lastOrderId: String) {
        settings.commitString("sphere_last_order_id", lastOrderId, false)
    }

    override var level: Int
        get() = settings.level
        set(level) {
            settings.level = level
        }

    override var version: Int
        get() = settings.version
        set(version) {
            settings.version = version
        }

    override fun setLastTopupId(lastTopupId: String) {
        settings.commitString("sphere_last_topup_id", lastTopupId, false)
    }

    override var token: String
        get() = settings.token
        set(value) {
            settings.token = value
        }

    override var expiryTime: Long
        get() = settings.expiryTime
        set(expiryTime) {
            settings.expiryTime = expiryTime
        }

    override val userId: String
        get() = settings.userId
}
