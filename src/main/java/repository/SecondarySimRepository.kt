package repository

import app.referral3.ServiceInstanceNumberRequest
import com.alsabex.selfcare.noncircles.ui.velrivel.model.QuiltResponse
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import model.OrderRequest
import model.PreHook
import oe.SecondarySimApi
import okhttp3.ResponseBody

/** The secondary SIM home page, the order's pre-hook and the order itself, fetched off the main thread. */
class SecondarySimRepository(private val api: SecondarySimApi) {

    fun fetchQuilt(): Single<QuiltResponse> = api.fetchQuilt().subscribeOn(Schedulers.io())

    fun fetchPreHook(serviceInstanceNumber: String): Single<PreHook> =
        api.fetchPreHook(ServiceInstanceNumberRequest(serviceInstanceNumber)).subscribeOn(Schedulers.io())

    fun placeOrder(request: OrderRequest, userId: String): Single<ResponseBody> =
        api.placeOrder(userId, request).subscribeOn(Schedulers.io())
}
