package com.alsabex.selfcare.faq

import com.google.gson.GsonBuilder
import app.config.AppConfig
import app.helpcenter.HelpCenterService
import org.koin.java.KoinJavaComponent
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Holds lazily built network singletons. Nothing is created until a property is first read, and
 * each is then reused.
 */
internal object FAQApiProvider {

    val httpClient by lazy { okhttp3.OkHttpClient.Builder().build() }

    val gson by lazy {
        GsonBuilder().create()
    }
    /**
     * The help centre's server: the setting `setting_help_centre_url` that AmApplication applies
     * at each start, as it applies the server setting. A new value builds the client and the
     * service again on their next read.
     */
    var serverUrl = ""
        set(url) {
            if (url == field) return
            field = url
            clientValue = lazy(::buildClient)
            serviceValue = lazy { client.create(HelpCenterService::class.java) }
        }

    private var clientValue = lazy(::buildClient)
    private var serviceValue = lazy { client.create(HelpCenterService::class.java) }

    val client: Retrofit get() = clientValue.value

    /**
     * With no server set, Koin must already hold an AppConfig when this is first read. The base URL
     * is fixed from then on, even if the config changes.
     */
    private fun buildClient(): Retrofit =
        Retrofit.Builder()
            .baseUrl(serverUrl.ifBlank {
                okhttp3.HttpUrl.Builder()
                    .scheme("https")
                    // The configured account URI is used as host without its scheme
                    .host(
                        KoinJavaComponent.get<AppConfig>(AppConfig::class.java, null, null)
                            .zenAcctUri.replace(
                                "https://",
                                ""
                            )
                    )
                    .build().toString()
            })
            .client(httpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    /**
     * Built once a server, sharing the OkHttp client and Gson instance above.
     */
    val zendeskApi: HelpCenterService get() = serviceValue.value
}
