package account.refresh

/** Whether account refreshes are held back (update countdown) or locked down, and why. */
interface AccountRefreshStatus {
    fun isUpdateDelayActive(): Boolean

    val remainingDelay: Long

    fun getLockdownDescription(): String

    fun isLockdownEnabled(): Boolean

    fun getLockdownTitle(): String
}
