/*
 * Performs one of three small actions, picked by runnableType, on the object given as
 * runnableData; that object must be of the class the chosen branch casts to, or a
 * ClassCastException is thrown.
 */
package com.alsabex.selfcare.help

import android.view.View
import android.view.animation.AnimationUtils
import com.alsabex.selfcare.v2.shop.viewmodel.EntertainerViewModel
import com.alsabex.selfcare.v2.shop.viewmodel.ShopViewModel
import com.kddi.kdla.jp.R
import io.reactivex.functions.Action

class HelpRunnable(private val runnableType: Int, private val runnableData: Any?): Action {
    override fun run() {
        // Only 0 and 1 are matched exactly, so any other value, negatives included, takes the
        // flag-reset branch.
        when(runnableType){

            // 1. ロジック: 設定リストアニメーションのロード
            0->{
                (runnableData as IntlHelpFragment).run {
                    rvHelpSettingsList.run {
                        layoutAnimation = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_rise_up)
                        // The loaded animation plays on the list's next layout pass.
                        scheduleLayoutAnimation()
                    }
                }
            }

            // 2. ロジック: プログレス表示を非表示にする
            1 -> {
                (runnableData as EntertainerViewModel).run {
                    progressVisibility.postValue(View.GONE)
                }
            }

            // 3. ロジック: フラグをリセット
            else -> {
                (runnableData as ShopViewModel).shouldUseParallel = false
            }
        }
    }
}
