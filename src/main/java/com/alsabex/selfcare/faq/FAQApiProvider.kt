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
     * Koin must already hold an AppConfig when this is first read. The base URL is fixed from then
     * on, even if the config changes.
     */
    val client by lazy {
        Retrofit.Builder()
            .baseUrl(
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
                    .build()
            )
            .client(httpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }
    /**
     * Built once, sharing the OkHttp client and Gson instance above.
     */
    val zendeskApi by lazy { client.create(HelpCenterService::class.java) }
}
