/*
 * Presenter that requests immediate plan upgrades, downgrades and their details from the account
 * repository. Each call runs on the IO scheduler and delivers its result to the view on the
 * Android main thread. Every subscription joins one CompositeDisposable that stop() clears, so
 * responses arriving after stop() never reach the view.
 */
package com.alsabex.selfcare.ui.fragment

import com.alsabex.selfcare.core.repository.AccountRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import app.user.UserPreferences

class BasePlanUpgradePresenter(
    val view: PlanUpgradeView,
    val userPrefs: UserPreferences,
    val accountRepository: AccountRepository
) : PlanUpgradePresenterContract {

    val disposables = CompositeDisposable()

    init {
        // Registers itself with the view as soon as it is constructed.
        view.setPresenter(this)
    }

    override fun start() {
    }

    override fun stop() {
        disposables.clear()
    }

    override fun destroy() {
    }

    override fun doPlanUpgrade(familyId: String) {
        // An empty familyId falls back to userPrefs.planNameType; any non-empty id, even " ", is
        // sent as given.
        val family = if (familyId.isNotEmpty()) familyId else userPrefs.planNameType
        disposables.add(accountRepository.immediateUpgradePlan(family)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                if (result.code == 0) {
                    // Responses with a non-zero code cause no view update and no error.
                    view.showPlanUpgrade(result.result!!)
                }
            }, { throwable -> view.showError(throwable) }))
    }

    override fun doPlanDowngrade(familyId: String) {
        val family = if (familyId.isNotEmpty()) familyId else userPrefs.planNameType
        disposables.add(accountRepository.immediateDowngradePlan(family)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                if (result.code == 0) {
                    // A successful downgrade is shown through the same showPlanUpgrade call as an
                    // upgrade.
                    view.showPlanUpgrade(result.result!!)
                }
            }, { throwable -> view.showError(throwable) }))
    }

    override fun getPlanDetails(familyId: String, isUpgrade: Boolean) {
        val family = if (familyId.isNotEmpty()) familyId else userPrefs.planNameType
        // isUpgrade only picks which info request runs; threading and result handling are the same
        // for both.
        disposables.add((if (isUpgrade) accountRepository.planUpgradeInfo(family) else accountRepository.planDowngradeInfo(family))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                if (result.code == 0) {
                    view.showPlanDetails(result.result!!)
                }
            }, { throwable ->
                view.showError(throwable)
            }))
    }
}
