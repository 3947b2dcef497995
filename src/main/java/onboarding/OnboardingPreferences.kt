/*
 * Named shared-preferences store for onboarding state that adds nothing to its base.
 */
package onboarding

import android.content.Context
import app.prefs.SharedPrefsStore

class OnboardingPreferences(context: Context) : SharedPrefsStore(context, "onboarding", false){
}
