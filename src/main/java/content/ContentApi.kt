package content

/**
 * A Retrofit service that KoinRetrofitModule registers on the "base" server. No file of the app
 * calls an endpoint of it, so it declares none.
 */
interface ContentApi
