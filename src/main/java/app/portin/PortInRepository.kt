package app.portin

import android.net.Uri
import java.util.Date
import io.reactivex.disposables.Disposable

/**
 * The port-in requests the port-in screen makes (UsageAccountPresenter implements them over the
 * account ApiService); each returns the request's subscription.
 */
interface PortInRepository {
    fun requestPortIn(
        portingNumber: String,
        donorNetwork: String,
        portNumberValidityDate: Date?,
        buildDetails: HashMap<String, String>?,
        registeredOwnerName: String,
        registeredOwnerMiddleName: String?,
        registeredOwnerIdNumber: String
    ): Disposable

    fun uploadDocument(fileUri: Uri?, documentType: String?, fileName: String?): Disposable

    fun loadPortInStatus(): Disposable
}
