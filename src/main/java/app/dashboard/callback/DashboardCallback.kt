package app.dashboard.callback

import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.DashboardResponse
import okhttp3.ResponseBody
import retrofit2.Response

/** Where the dashboard's network and cache loads report: a reply, a failed reply, or an error. */
interface DashboardCallback {
    fun onSuccess(response: DashboardResponse?)
    fun onFailure(response: Response<ResponseBody>)
    fun onError(e: Throwable)
}
