/*
 * Shows the Golden Circle screen. onRetry loads the golden circle details, the user's plan details
 * and the general add-ons together, then fills a list of affected add-ons and shows or hides a
 * purchase button. Load results arrive on the main thread, and their subscription is kept in a
 * CompositeDisposable that onDestroyView clears. The purchase button calls purchase, which
 * subscribes to the add-on and then either runs ActionRunnable or shows an error dialog.
 * onCreateView builds the view through a view binding wrapped by the base layout, and loading
 * starts from onViewCreated through retryLoad.
 */
package com.alsabex.selfcare.ui.bonus

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.alsabex.api.model.account.GeneralAddonModel
import com.alsabex.api.model.account.SubscribeAction
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.core.controller.internal.InternalLayerException
import com.alsabex.selfcare.core.repository.AccountRepository
import com.alsabex.selfcare.repo.network.GoldenCircleDetailsGetResponse
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.util.CacheFiles
import com.kddi.kdla.jp.databinding.CirclesFirstFragmentBinding
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers
import logging.AppLogger
import org.koin.android.ext.android.inject
import org.koin.java.KoinJavaComponent
import util.MessageFormat as SingleRetry
import app.user.UserPreferences
import kotlin.LazyThreadSafetyMode
import menu2.ActionRunnable

class CirclesFirstFragment : BaseFragment(), BaseFragment.RetryListener {
    /**
     * Resolved lazily through Koin on the first read of value, under a synchronized lock.
     */
    private val repositoryLazy = inject<AccountRepository>(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private lateinit var binding: CirclesFirstFragmentBinding
    /**
     * Holds the load subscriptions so they can be dropped when the view goes away. clear leaves
     * the container usable for the next view.
     */
    private val disposables = CompositeDisposable()

    override fun onRetry() {
        // zip emits only after all three requests succeed. Any failure goes to the error handler,
        // which shows the retry state; this includes the golden circle request after it is wrapped
        // in SingleRetry.retry with 3L.
        disposables.add(Single.zip(
                SingleRetry.retry(3L, repositoryLazy.value.api.getGoldenCircleDetails()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())),
                repositoryLazy.value.userPlanDetailsGet().subscribeOn(Schedulers.io()),
                repositoryLazy.value.generalAddonGet().subscribeOn(Schedulers.io()),
                Function3 { details: GoldenCircleDetailsGetResponse, upgradeDetails: Any, combineDetails: Any ->
                    Triple(details, upgradeDetails, combineDetails)
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ goldenCircleDetails: Triple<GoldenCircleDetailsGetResponse, Any, Any> ->
                    showContent()
                    val response = goldenCircleDetails.first
                    // The whole Triple is written to golden_circle.txt, including the two results
                    // that the UI does not use.
                    CacheFiles.fileStore.writeCache(AmApplication.instance, goldenCircleDetails, "golden_circle.txt")
                    AppLogger.tag("GCircle").log(response.addonDetails.toString())
                    // A null affectedAddonDetails becomes an empty list, so the adapter always
                    // receives a list.
                    binding.circlesFirstFragmentList.adapter = AffectedAddonsAdapter(this, response.affectedAddonDetails.orEmpty())
                    // When there is no add-on to buy and the user is not a golden circle user,
                    // neither branch runs, and the button keeps its current visibility.
                    if (response.generalAddonModel != null) {
                        binding.circlesFirstFragmentPurchase.visibility = View.VISIBLE
                        binding.circlesFirstFragmentPurchase.setOnClickListener { purchase(response.generalAddonModel!!) }
                    } else if (KoinJavaComponent.get<UserPreferences>(UserPreferences::class.java).isGoldenCircleUser) {
                        // Golden Circle is already unlocked, nothing left to purchase
                        binding.circlesFirstFragmentPurchase.visibility = View.GONE
                    }
                }, { e: Throwable ->
                    showRetryState(null)
                    AppLogger.tag("Gcircle").log("Err batch call: $e")
                }))

    }
    /** Subscribes to the golden circle's add-on; its success dialog is ActionRunnable's branch 1. */
    private fun purchase(addon: GeneralAddonModel) {
        // Subscribes to the add-on by its id, using the name of SubscribeAction.subscribe as the
        // action. The call runs on the io scheduler, and its result is handled on the main thread.
        // A failure that is not an InternalLayerException reaches showErrorDialog as null.
        repositoryLazy.value.subscribeGeneralAddon(addon.id, SubscribeAction.subscribe.name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ ActionRunnable(this, 1, addon).run() },
                        { e: Throwable -> showErrorDialog(-1, e as? InternalLayerException) })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = CirclesFirstFragmentBinding.inflate(inflater, container, false)
        binding.apply {
            circlesFirstFragmentList.layoutManager = LinearLayoutManager(context);
            circlesFirstFragmentList.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        }
        // The list is configured before inflateBaseLayout wraps the binding root; this fragment is
        // also passed to that call.
        return inflateBaseLayout(inflater, binding.root, container, true, this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loading starts through the base class's retryLoad only after the view and binding exist,
        // because the load result writes into binding.
        retryLoad()
    }

    override fun onDestroyView() {
        // Clearing before the base teardown drops pending load callbacks, which would otherwise
        // write into a binding whose view is gone.
        disposables.clear()
        super.onDestroyView()
    }

    override fun getToolbarTitle(): String {
        return "Golden Circle"
    }

    override fun getInitialMessage(): String = "CirclesFirstFragment"
    override fun getScreenTag(): String? = CirclesFirstFragment::class.java.name

    companion object {
        const val DEFAULT_INDEX = 0

        /**
         * Creates the fragment with no arguments.
         */
        fun newInstance(): CirclesFirstFragment {
            return CirclesFirstFragment().apply {
                arguments = null
            }
        }
    }
}
