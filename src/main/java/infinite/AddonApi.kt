package infinite

/**
 * The unlimited-XP add-on service (sweetener page, add-on update, bill upload) as its view model
 * holds it.
 */
class AddonApi(val service: app.addon.api.AddonApi)
