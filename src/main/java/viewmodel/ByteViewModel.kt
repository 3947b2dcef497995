/*
 * Keeps one MutableLiveData of Byte and returns that same instance from getData, so every caller
 * shares it.
 */
package viewmodel

import androidx.lifecycle.MutableLiveData
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel

class ByteViewModel: BaseViewModel<Byte>() {

    val liveData = MutableLiveData<Byte>()

    override fun getData(): MutableLiveData<Byte> {
        return liveData
    }

    override fun onRefreshData() {
    }

}
