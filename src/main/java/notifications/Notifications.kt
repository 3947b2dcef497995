package notifications

/**
 * The push notifications' user: the line's phone number (E.164) that the app hands over once the
 * user is signed in.
 */
class Notifications private constructor() {

    @Volatile
    var phoneNumber: String? = null
        private set

    fun setPhoneNumber(phoneNumber: String?) {
        this.phoneNumber = phoneNumber
    }

    companion object {
        private val instance = Notifications()

        @JvmStatic
        fun getInstance(): Notifications = instance
    }
}
