package request

/** Body of the deactivation call: which user signs this device out. */
class DeactivateRequest(val userId: String?, val deviceId: String?)
