/*
 * Counter over product variants that shows the chosen variant's name in the value view and
 * publishes that variant whenever the buttons update for an index.
 */
package com.alsabex.selfcare.ui.widget

import android.content.Context
import android.util.AttributeSet
import com.alsabex.api.model.shop.ProductVariantsItem
import io.reactivex.subjects.PublishSubject
import app.ui2.CustomCounter

class ProductUnitCounterView(context: Context, attrs: AttributeSet) :
        CustomCounter<ProductVariantsItem>(context, attrs, 0) {

    /**
     * One PublishSubject shared by all instances; subscribers receive only the variants emitted
     * after they subscribe.
     */
    object UnitSubjectHolder {
        val unitSubject: PublishSubject<ProductVariantsItem> = PublishSubject.create()
    }

    override fun updateButtons(index: Int) {
        super.updateButtons(index)
        value?.let {
            it.text = entries[index].getName()
        }
        UnitSubjectHolder.unitSubject.onNext(entries[index])
    }
}
