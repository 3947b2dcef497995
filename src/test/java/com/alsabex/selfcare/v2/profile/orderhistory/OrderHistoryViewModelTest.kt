package com.alsabex.selfcare.v2.profile.orderhistory

import androidx.preference.PreferenceDataStore
import app.viewmodel.BaseActionViewModel
import com.alsabex.quilt.repo.CacheQuiltRepo
import com.alsabex.quilt.repo.NetworkQuiltRepo
import com.alsabex.quilt.repo.QuiltNetworkSource
import com.alsabex.quilt.repo.QuiltV2Repo
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegateImpl
import com.bumptech.glide.Glide
import com.google.gson.Gson
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/** Telco order history (U25): an order-history page without widgets is shown as the error state. */
@RunWith(RobolectricTestRunner::class)
class OrderHistoryViewModelTest {
    private val server = MockWebServer()

    @After
    fun stop() {
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
        server.shutdown()
    }

    @Test
    fun anEmptyOrderHistoryPageEndsInTheErrorState() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        val source = Retrofit.Builder().baseUrl(server.url("/"))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(QuiltNetworkSource::class.java)
        val viewModel = OrderHistoryViewModel(QuiltDelegateImpl(QuiltV2Repo(NetworkQuiltRepo(source), CacheQuiltRepo(Gson())),
            object : PreferenceDataStore() {}, Glide.with(RuntimeEnvironment.getApplication()), Gson()))
        server.enqueue(MockResponse().setBody("""{"widgets":[],"page_widgets":[]}"""))

        viewModel.dispatch(OrderHistoryViewModel.Event.Load, true)

        assertEquals("/quilt/page/order-history", server.takeRequest().path)
        val shown = (viewModel.state.value as BaseActionViewModel.State.Success<*>).data
        assertEquals(OrderHistoryViewModel.State.Error, shown)
    }
}
