/*
 * Handles a tap on the roulette by checking the first challenge for errors and expiry, and spins
 * the wheel only when all checks pass. Errors appear through the fragment's showErrorDialog.
 */
package com.alsabex.selfcare.v2.badges

import android.view.View
import com.alsabex.api.model.rewards.ChallengesResponse
import com.kddi.kdla.jp.R
import tracking.ClickTracker

class RouletteClickListener(
    private val challenge: ChallengesResponse.ChallengeResult,
    private val fragment: RouletteFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        ClickTracker.trackClick(view)
        with(challenge) {
            with(fragment) {
                // This local challenge shadows the constructor property inside the block; a
                // missing first entry makes it null.
                val challenge = challenges?.firstOrNull()
                // A server error takes priority. Its title and description are asserted non-null,
                // and also returns the error, so the run branch executes only when there is no
                // error.
                challenge?.error?.also {
                    showErrorDialog(
                        it.title!!,
                        it.description!!,
                        false,
                        null
                    )
                } ?: kotlin.run {
                    // Reward expiry is checked before challenge expiry, so when both have expired
                    // only the reward message appears.
                    if (viewModel.isExpired(challenge?.reward?.rewardExpiryTs)) {
                        showErrorDialog(
                            getString(R.string.expiry_error_title),
                            getString(
                                R.string.reward_expiry_error_message
                            ),
                            true,
                            getString(R.string.back)
                        )
                    } else {
                        if (viewModel.isExpired(challenge?.challengeExpiryTs)) {
                            showErrorDialog(
                                getString(R.string.expiry_error_title),
                                getString(
                                    R.string.challenge_expiry_error_message
                                ),
                                true,
                                getString(R.string.back)
                            )
                        } else {
                            // The wheel spins only after neither expiry check has matched.
                            with(vRoulette) {
                                spin(predeterminedNumber, 0)
                            }
                        }
                    }
                }
            }
        }
    }
}
