package appaddon

/** The app's add-on service (sweetener page, general settings update) that its Koin provider builds. */
typealias AppAddonApi = app.addon.api.AddonApi
