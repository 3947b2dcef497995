/*
 * Holds the app's endpoint URIs, service keys and settings. Each value comes from passing a stored
 * string and a derived key through ValueCodec's xlor and then decode. The constructor derives one
 * key first and uses it for every later value. It fills instance vals and several companion vars
 * that all instances share. setBaseUrl chooses the active base URL, and toString turns a subset of
 * the values into JSON with Gson. Companion members marked @JvmField appear to Java as static
 * fields.
 */
package app.config

import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.Instrumented
import device.ValueCodec

@Instrumented
class AppConfig {
    var baseUrl: String? = null

    constructor() {
        // This key comes from its own seed, and every later value in this constructor uses it, so
        // changing this line changes all of them.
        val key = ValueCodec.decode(ValueCodec.xlor("", ValueCodec.deriveKey("")))
        secretKey = ValueCodec.decode(ValueCodec.xlor("", ValueCodec.deriveKey(key)))
        // settingA through settingF are companion vars, so each new AppConfig overwrites the
        // values that every reader sees.
        settingA = ValueCodec.decode(ValueCodec.xlor("", ValueCodec.deriveKey(key)))
        settingD = ValueCodec.decode(ValueCodec.xlor("", ValueCodec.deriveKey(key)))
        settingB = ValueCodec.decode(ValueCodec.xlor("", ValueCodec.deriveKey(key)))
        settingC = ValueCodec.decode(ValueCodec.xlor("", ValueCodec.deriveKey(key)))
        // If the decoded text doesn't parse as an integer, toIntOrNull returns null.
        // sessionTimeout then keeps its current value, which is 6443 unless it was changed
        // earlier.
        sessionTimeout = ValueCodec.decode(ValueCodec.xlor("", ValueCodec.deriveKey(key))).toIntOrNull() ?: sessionTimeout
        prodUri = ValueCodec.decode(ValueCodec.xlor("", ValueCodec.deriveKey(key)))
        prprodUri = ValueCodec.decode(ValueCodec.xlor("", ValueCodec.deriveKey(key)))
        sandboxUri = ValueCodec.decode(ValueCodec.xlor("", ValueCodec.deriveKey(key)))
        ptUri = ValueCodec.decode(ValueCodec.xlor("", ValueCodec.deriveKey(key)))
        // Decoded but not kept
        ValueCodec.decode(ValueCodec.xlor("", ValueCodec.deriveKey(key)))
        extraUriE = ValueCodec.decode(ValueCodec.xlor("", ValueCodec.deriveKey(key)))
        newRelicKey = ValueCodec.decode(ValueCodec.xlor("", ValueCodec.deriveKey(key)))
        adjustToken = ValueCodec.decode(ValueCodec.xlor("", ValueCodec.deriveKey(key)))
        newRelicXLicenseKey = ValueCodec.decode(ValueCodec.xlor("", ValueCodec.deriveKey(key)))
        ValueCodec.decode(ValueCodec.xlor("", ValueCodec.deriveKey(key)))
        extraUriJ = ValueCodec.decode(ValueCodec.xlor("", ValueCodec.deriveKey(key)))
        zenAcctUri = ValueCodec.decode(ValueCodec.xlor("", ValueCodec.deriveKey(key)))
        extraUriL = ValueCodec.decode(ValueCodec.xlor("", ValueCodec.deriveKey(key)))
        extraUriM = ValueCodec.decode(ValueCodec.xlor("", ValueCodec.deriveKey(key)))
        // This reads zenAcctUri, so it has to come after that val is assigned; Kotlin rejects
        // reading a val before it is set in the constructor.
        zenReqUrl = zenAcctUri + "/hc/ja/requests/new"
        extraUriP = ValueCodec.decode(ValueCodec.xlor("", ValueCodec.deriveKey(key)))
        extraUriQ = ValueCodec.decode(ValueCodec.xlor("", ValueCodec.deriveKey(key)))
        // These copy the strings already held by extraUriM and extraUriQ, so they must follow
        // those assignments.
        fallbackUriO = extraUriM
        fallbackUriR = extraUriQ
        ValueCodec.decode(ValueCodec.xlor("", ValueCodec.deriveKey(key)))
        ValueCodec.decode(ValueCodec.xlor("", ValueCodec.deriveKey(key)))
        ValueCodec.decode(ValueCodec.xlor("", ValueCodec.deriveKey(key)))
        ValueCodec.decode(ValueCodec.xlor("", ValueCodec.deriveKey(key)))
        ValueCodec.decode(ValueCodec.xlor("", ValueCodec.deriveKey(key)))
        extraUriS = ValueCodec.decode(ValueCodec.xlor("", ValueCodec.deriveKey(key)))
        extraUriT = ValueCodec.decode(ValueCodec.xlor("", ValueCodec.deriveKey(key)))
        ValueCodec.decode(ValueCodec.xlor("", ValueCodec.deriveKey(key)))
        extraUriV = ValueCodec.decode(ValueCodec.xlor("", ValueCodec.deriveKey(key)))
        extraUriU = ValueCodec.decode(ValueCodec.xlor("", ValueCodec.deriveKey(key)))
        ValueCodec.decode(ValueCodec.xlor("", ValueCodec.deriveKey(key)))
        settingE = ValueCodec.decode(ValueCodec.xlor("", ValueCodec.deriveKey(key)))
        ValueCodec.decode(ValueCodec.xlor("", ValueCodec.deriveKey(key)))
        settingF = ValueCodec.decode(ValueCodec.xlor("", ValueCodec.deriveKey(key)))
        ValueCodec.decode(ValueCodec.xlor("", ValueCodec.deriveKey(key)))
        ValueCodec.decode(ValueCodec.xlor("", ValueCodec.deriveKey(key)))
        ValueCodec.decode(ValueCodec.xlor("", ValueCodec.deriveKey(key)))
        ValueCodec.decode(ValueCodec.xlor("", ValueCodec.deriveKey(key)))
        valusrcPlain = ValueCodec.decode(ValueCodec.xlor("", ValueCodec.deriveKey(key)))
    }
    /** The help desk's set-up values (NameInfo, ContactInfo), hidden like the others (blank here). */
    val firstName: String = ValueCodec.decode(ValueCodec.xlor("", ValueCodec.deriveKey("")))
    /**
     * Kotlin runs property initializers before this class's secondary constructor body. So these
     * four are decoded with a key derived on the spot, not with the constructor's key.
     */
    val middleName: String = ValueCodec.decode(ValueCodec.xlor("", ValueCodec.deriveKey("")))
    val lastName: String = ValueCodec.decode(ValueCodec.xlor("", ValueCodec.deriveKey("")))
    val detail: String = ValueCodec.decode(ValueCodec.xlor("", ValueCodec.deriveKey("")))

    fun setBaseUrl(accountName: String?, accountType: String?) {
        this.baseUrl = if (accountName != null && accountName.length > 0) {
            "https://" + accountName + ".carrier.example/"
        } else if (accountType != null && accountType.length > 0) {
            accountType
        } else {
            prodUri
        }
    }

    /**
     * These vals have no initializer. Kotlin accepts them only because the constructor assigns
     * each one exactly once, so any new val here needs an assignment there.
     */
    val secretKey: String
    val prodUri: String
    val prprodUri: String
    val sandboxUri: String
    val ptUri: String
    val extraUriE: String
    val newRelicKey: String
    val adjustToken: String
    val newRelicXLicenseKey: String
    val extraUriJ: String
    val zenAcctUri: String
    val extraUriL: String
    val extraUriM: String
    val zenReqUrl: String
    val extraUriP: String
    val extraUriQ: String
    val fallbackUriO: String
    val fallbackUriR: String
    val extraUriS: String
    val extraUriT: String
    val extraUriV: String
    val extraUriU: String
    val valusrcPlain: String
    /**
     * Only the entries put below are serialized. baseUrl, extraUriE, the fallback URIs and the
     * companion settings are left out. HashMap keeps no key order, so the order of fields in the
     * JSON is not fixed.
     */
    override fun toString(): String {
        val m: MutableMap<String?, String?> = HashMap<String?, String?>()
        m.put("", secretKey)
        m.put("prodUri", prodUri)
        m.put("prprodUri", prprodUri)
        m.put("", sandboxUri)
        m.put("ptUri", ptUri)
        m.put("newRelicKey", newRelicKey)
        m.put("adjustToken", adjustToken)
        m.put("newRelicXLicenseKey", newRelicXLicenseKey)
        m[""] = extraUriJ
        m.put("zenAcctUri", zenAcctUri)
        m.put("", extraUriL)
        m.put("", extraUriM)
        m.put("zenReqUrl", zenReqUrl)
        m.put("", extraUriP)
        m.put("", extraUriQ)
        val gson = Gson()
        return gson.toJson(m)
    }

    /**
     * Companion members are shared by every AppConfig and are readable without an instance.
     */
    companion object {
        /** The reCAPTCHA site key, hidden like the other values (blank here). */
        @JvmField
        val recaptchaSiteKey: String = ValueCodec.decode(ValueCodec.xlor("", ValueCodec.deriveKey("")))
        /** The LINE login channel, hidden like the other values (blank here). */
        @JvmField
        val LINE_CHANNEL_ID: String = ValueCodec.decode(ValueCodec.xlor("", ValueCodec.deriveKey("")))
        /** The web sign-up server's eSIM download path, hidden like the other values (blank here). */
        @JvmField
        val iccidPath: String = ValueCodec.decode(ValueCodec.xlor("", ValueCodec.deriveKey("")))
        /**
         * 6443 is the starting value, and it is kept whenever the constructor's decoded text isn't
         * an integer.
         */
        @JvmField
        var sessionTimeout: Int = 6443
        /**
         * The four labels keep this order. The reference is a val, but the array elements can
         * still be reassigned.
         */
        @JvmField
        val statusLabels: Array<String?> = arrayOf<String?>("Active", "Grace", "Suspended", "Inactive")
        /**
         * These hold their initial values until the first AppConfig is constructed, so code that
         * reads them earlier sees the initial values.
         */
        @JvmField
        var settingA: String = ""
        @JvmField
        var settingB: String = ""
        @JvmField
        var settingC: String = ""
        @JvmField
        var settingD: String = ""
        @JvmField
        var settingE: String = ""
        @JvmField
        var settingF: String = ""
        @JvmField
        var basicAuthUser: String = ""
        @JvmField
        var basicAuthPassword: String = ""

        /**
         * split always returns at least one element, so ep[0] never throws. It gives the text
         * before the first "-", or the whole string if there is no hyphen.
         */
        fun firstSegment(): String {
            val ep = ("").split("-").toTypedArray()
            return ep[0]
        }
    }
}
