// Stand-in for Zendesk's chat SDK (zendesk.chat, not served by any registry): who the visitor is.
package zendesk.chat

class VisitorInfo private constructor(val email: String?, val name: String?, val phoneNumber: String?) {
    class Builder {
        private var email: String? = null
        private var name: String? = null
        private var phoneNumber: String? = null

        fun withEmail(email: String?) = apply { this.email = email }
        fun withName(name: String?) = apply { this.name = name }
        fun withPhoneNumber(phoneNumber: String?) = apply { this.phoneNumber = phoneNumber }
        fun build() = VisitorInfo(email, name, phoneNumber)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
