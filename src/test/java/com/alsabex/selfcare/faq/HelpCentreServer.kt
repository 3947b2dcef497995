package com.alsabex.selfcare.faq

import app.helpcenter.HelpCenterService
import okhttp3.mockwebserver.MockWebServer
import org.junit.rules.ExternalResource
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The help centre's service (FAQApiProvider.zendeskApi) made against the test's server: the app
 * builds it for https on a host that the first commit hides (blank here), which no request could
 * reach, so a test sets it for its own run and the app builds it again afterwards.
 */
class HelpCentreServer(private val server: MockWebServer) : ExternalResource() {
    private val service = FAQApiProvider::class.java.getDeclaredField("zendeskApi\$delegate").apply { isAccessible = true }.get(null)
    private val value = service.javaClass.getDeclaredField("_value").apply { isAccessible = true }
    private val unset = value.get(service)

    override fun before() = value.set(service, Retrofit.Builder().baseUrl(server.url("/"))
        .addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build().create(HelpCenterService::class.java))

    override fun after() = value.set(service, unset)
}
