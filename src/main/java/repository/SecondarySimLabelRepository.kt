package repository

import com.alsabex.selfcare.noncircles.ui.velrivel.model.QuiltResponse
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import model.SecondarySimLabel
import oe.SecondarySimApi

/** The label form of a secondary SIM and the saving of its label, off the main thread. */
class SecondarySimLabelRepository(private val api: SecondarySimApi) {

    fun getLabelForm(): Single<QuiltResponse> = api.getLabelForm().subscribeOn(Schedulers.io())

    fun createLabel(userId: String, label: SecondarySimLabel): Completable =
        api.createLabel(userId, label).subscribeOn(Schedulers.io())

    fun updateLabel(userId: String, simId: String?, label: SecondarySimLabel): Completable =
        api.updateLabel(userId, simId.orEmpty(), label).subscribeOn(Schedulers.io())
}
