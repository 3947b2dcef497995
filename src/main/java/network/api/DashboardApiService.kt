package network.api

/**
 * A Retrofit service that KoinRetrofitModule registers on the "dashboard" server. No file of the app
 * calls an endpoint of it, so it declares none.
 */
interface DashboardApiService
