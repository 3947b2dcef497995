package com.alsabex.selfcare.noncircles.ui.soltavia.ui

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import app.ui.FragmentFactory
import com.alsabex.selfcare.noncircles.ui.soltavia.model.EventShowTimings

/** What the booking screens share through their host: the show (product) picked for the order. */
object EventBookingApi {
    val product = Product()

    class Product {
        val selectedProduct: MutableLiveData<EventShowTimings.ShowTiming>? = MutableLiveData()
    }
}

/** The booking state, as the booking screens read it off their host. */
val FragmentFactory.api: EventBookingApi
    get() = EventBookingApi

/** The order confirmation's "view tickets": the event orders (16007) of [productId]. */
fun FragmentFactory.switchToEvents(productId: String) {
    createFragment(16007, false, Bundle().apply { putString("product_id", productId) })
}
