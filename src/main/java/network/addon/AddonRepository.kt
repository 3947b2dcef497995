package network.addon

/**
 * The add-on service (telco plan offerings and the add-on purchase) as the dream plan screen's
 * view model holds it.
 */
class AddonRepository(val service: AddonApi)
