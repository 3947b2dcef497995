package network

/**
 * A Retrofit service that core/di's BaseApiProvider creates on the "base" server. No file of the app
 * calls an endpoint of it, so it declares none.
 */
interface BaseApi
