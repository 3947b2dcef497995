package fileprovider

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/** The app's FileProvider: shares files under a content URI for the given authority. */
open class FileProviderHelper : FileProvider() {
    companion object {
        @JvmStatic
        fun getUriForFile(context: Context, file: File, authority: String): Uri = FileProvider.getUriForFile(context, authority, file)
    }
}
